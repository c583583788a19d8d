package com.belvivik.cards;

/**
 * InvalidMeldException - signals an invalid meld.
 *
 * This is an unchecked exception
*/

public class InvalidMeldException extends RuntimeException {
    /**
     * Package-private, so only classes in com.belvivik.cards can throw it.
     */
    InvalidMeldException(String msg) {
        super(msg);
    }
}
