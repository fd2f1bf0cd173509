// Stand-in for the Renren Android SDK (com.renn.rennsdk): the base of the API requests that
// RennService sends.
package com.renn.rennsdk;

public abstract class RennParam {
}
