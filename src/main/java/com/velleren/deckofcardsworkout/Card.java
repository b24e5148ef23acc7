package com.velleren.deckofcardsworkout;

import android.content.Context;

/**
 * A playing card of a suit and a rank from 1 (ace) to 13 (king).
 */
public class Card {

    private Suit suit;
    private int rank;

    public Card(Suit suit, int rank) {
        this.suit = suit;
        this.rank = rank;
    }

    public Suit getSuit() {
        return suit;
    }

    /**
     * The corner label: A, 2 to 10, J, Q or K.
     */
    public String getValueString() {
        switch (rank) {
            case 1:
                return "A";
            case 11:
                return "J";
            case 12:
                return "Q";
            case 13:
                return "K";
            default:
                return String.valueOf(rank);
        }
    }

    /**
     * The number of repetitions: aces and face cards count as set in Settings, the others their
     * rank.
     */
    public int getValue(Context context) {
        switch (rank) {
            case 1:
                return Settings.getAceValue(context);
            case 11:
                return Settings.getJackValue(context);
            case 12:
                return Settings.getQueenValue(context);
            case 13:
                return Settings.getKingValue(context);
            default:
                return rank;
        }
    }
}
