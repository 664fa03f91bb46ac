// Stand-in for Fetch2's Error (not served): the few errors the stand-in reports.
package com.tonyodev.fetch2;

public enum Error {
    NONE, REQUEST_NOT_SUCCESSFUL, UNKNOWN_IO_ERROR
}
