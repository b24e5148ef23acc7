package com.velleren.deckofcardsworkout;

import java.util.ArrayList;
import java.util.List;

/**
 * A shuffled 52-card deck that is dealt in order; pos is the index of the next card to deal.
 */
public class DeckOfCards {

	private List<Card> cards;
	private int pos;

	public DeckOfCards() {
		generateDeck();
		shuffleDeck();
	}

	private void generateDeck() {
		cards = new ArrayList<Card>();

		for (int i = 0; i < Suit.values().length; i++) {
			// Ranks run from 1 to 13, giving one card of each rank per suit.
			for (int j = 1; j < 14; j++) {
				cards.add(new Card(Suit.values()[i], j));
			}
		}
	}

	private void shuffleDeck() {
		List<Card> shuffledCards = new ArrayList<Card>(cards.size());
		while (!cards.isEmpty()) {
			// Math.random() is below 1, so r always falls in 0..size-1.
			int r = (int) (Math.random() * cards.size());

			shuffledCards.add(cards.remove(r));
		}
		cards = shuffledCards;
	}

	public Card nextCard() {
		if (pos >= cards.size()) {
			return null;
		}
		return cards.get(pos++);
	}

	/**
	 * Returns the card before the one on show, so that nextCard then returns the one that was on
	 * show; at the first card it stays put and returns the first card.
	 */
	public Card previousCard() {
		if(pos > 1) {
			pos--;
		}
		return cards.get(pos - 1);
	}
}
