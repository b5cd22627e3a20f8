package com.melrirex.seller.model.enumE;

/**
 * EventBus event; message carries an ActivityType name (Kotlin users call both .message and
 * getMessage(), so this stays a Java class).
 */
public class MyEventBusEvent {
    private String message;

    public MyEventBusEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
