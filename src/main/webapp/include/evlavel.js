// opens url in a named popup window and brings it to the front
function popup(url, windowName, features) {
   var w = window.open(url, windowName, features);
   if (w != null) {
      w.focus();
   }
   return w;
}

// shows another image in the img element of the given name
function switchImage(name, src) {
   if (document.images[name] != null) {
      document.images[name].src = src;
   }
}
