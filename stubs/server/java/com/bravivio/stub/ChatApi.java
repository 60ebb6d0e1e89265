package com.bravivio.stub;

/** The stand-in server's endpoints for one area of the app (see StubServer). */
final class ChatApi {

    private ChatApi() {
    }

    static void register(StubServer s) {
    }
}
