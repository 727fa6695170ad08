/*
 * Integer codes for ad protocols; plain and wrapper forms get separate codes, and the order is not
 * by version, as VAST_4 is 7.
 */
package io.pellelin.adsnetwork.models.bid

class Protocol {
    companion object {
        const val VAST_1 = 1;
        const val VAST_2 = 2;
        const val VAST_3 = 3;
        const val VAST_1_WRAPPER = 4;
        const val VAST_2_WRAPPER = 5;
        const val VAST_3_WRAPPER = 6;
        const val VAST_4 = 7;
        const val VAST_4_WRAPPER = 8;
        const val DAAST_1 = 9;
        const val DAAST_1_WRAPPER = 10;
    }
}
