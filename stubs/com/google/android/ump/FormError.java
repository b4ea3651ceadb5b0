// Stand-in for the User Messaging Platform (no consent server here): why a form was not shown.
package com.google.android.ump;

public class FormError {

    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
