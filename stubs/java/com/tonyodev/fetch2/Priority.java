// Stand-in for Fetch2's Priority (not served): recorded on the request; downloads run in enqueue order.
package com.tonyodev.fetch2;

public enum Priority {
    LOW, NORMAL, HIGH
}
