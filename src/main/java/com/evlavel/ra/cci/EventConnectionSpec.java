package com.evlavel.ra.cci;

import javax.resource.cci.ConnectionSpec;

/**
 * The connection spec of an adapter's event source.
 */
public interface EventConnectionSpec extends ConnectionSpec {
}
