package com.bravivio.stub;

/** The stand-in server's endpoints for one area of the app (see StubServer). */
final class TravelApi {

    private TravelApi() {
    }

    static void register(StubServer s) {
    }
}
