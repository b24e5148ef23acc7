/*
 * Lists the four card suits in the order clubs, diamonds, hearts, spades.
 */
package com.velleren.deckofcardsworkout;

public enum Suit {
    CLUBS, DIAMONDS, HEARTS, SPADES
}
