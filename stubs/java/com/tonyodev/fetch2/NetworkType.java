// Stand-in for Fetch2's NetworkType (not served): recorded on the request, not enforced.
package com.tonyodev.fetch2;

public enum NetworkType {
    ALL, WIFI_ONLY
}
