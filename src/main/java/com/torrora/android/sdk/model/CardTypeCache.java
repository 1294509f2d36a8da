package com.torrora.android.sdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The pay-card types the backend offers, with the rule each card number follows and the face
 * values it comes in.
 */
public class CardTypeCache {
    /**
     * Created eagerly, so getInstance needs no lock.
     */
    private static final CardTypeCache INSTANCE = new CardTypeCache();
    public ArrayList<CardType> cardTypes = new ArrayList<>();
    public String payUrl;

    public static CardTypeCache getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the contents with {"payUrl","cardTypes":[{"id","name","rules":[{"pattern","amounts"}]}]};
     * false, and nothing replaced, when the data has no card type.
     */
    public synchronized boolean update(JSONObject data) {
        try {
            // A missing key or a value of the wrong type throws, and the catch keeps the old
            // contents, just as an empty list does.
            JSONArray types = data.getJSONArray("cardTypes");
            ArrayList<CardType> list = new ArrayList<>();
            for (int i = 0; i < types.length(); i++) {
                JSONObject type = types.getJSONObject(i);
                CardType cardType = new CardType();
                cardType.id = type.getString("id");
                cardType.name = type.getString("name");
                JSONArray rules = type.getJSONArray("rules");
                for (int j = 0; j < rules.length(); j++) {
                    JSONObject rule = rules.getJSONObject(j);
                    CardRule cardRule = new CardRule();
                    cardRule.pattern = rule.getString("pattern");
                    JSONArray amounts = rule.getJSONArray("amounts");
                    for (int k = 0; k < amounts.length(); k++) {
                        cardRule.amounts.add(amounts.getInt(k));
                    }
                    cardType.rules.add(cardRule);
                }
                list.add(cardType);
            }
            if (list.isEmpty()) {
                return false;
            }
            // optString turns an absent payUrl into an empty string rather than null.
            payUrl = data.optString("payUrl");
            // The new list is built apart and swapped in whole, so a reader holding the old list
            // never sees it half-filled.
            cardTypes = list;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static class CardType {
        public String id;
        public String name;
        public ArrayList<CardRule> rules = new ArrayList<>();

        /** True when a card of this type comes in a face value that covers the fee. */
        public boolean accepts(double fee) {
            // With amounts [10, 30, 50], a fee of 25 gives [30, 50] and so true; a fee of 60 gives
            // false.
            return !getAmounts(fee).isEmpty();
        }

        /** The face values of all its rules that cover the fee, each once. */
        public ArrayList<Integer> getAmounts(double fee) {
            ArrayList<Integer> result = new ArrayList<>();
            for (CardRule rule : rules) {
                for (Integer amount : rule.getAmounts(fee)) {
                    // Two rules can offer the same face value. It is kept once, in the order the
                    // rules come.
                    if (!result.contains(amount)) {
                        result.add(amount);
                    }
                }
            }
            return result;
        }
    }

    public static class CardRule {
        String pattern;
        ArrayList<Integer> amounts = new ArrayList<>();

        public boolean matches(String cardNo) {
            // String.matches needs the whole number to fit the pattern, not a part of it; a null
            // number never matches.
            return cardNo != null && cardNo.matches(pattern);
        }

        /** The face values of this rule that cover the fee. */
        public ArrayList<Integer> getAmounts(double fee) {
            ArrayList<Integer> result = new ArrayList<>();
            for (Integer amount : amounts) {
                // A face value equal to the fee counts: 30 covers a fee of 30.0.
                if (amount >= fee) {
                    result.add(amount);
                }
            }
            return result;
        }
    }
}
