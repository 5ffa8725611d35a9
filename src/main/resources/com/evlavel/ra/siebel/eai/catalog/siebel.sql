# Statements of SiebelCatalog on the Siebel repository tables
# the active integration objects, with their repository: 1 name, 2 repository name
GET_INTEG_OBJS=select o.name, r.name from s_int_obj o, s_repository r where o.repository_id = r.row_id and o.inactive_flg = 'N' order by o.name
