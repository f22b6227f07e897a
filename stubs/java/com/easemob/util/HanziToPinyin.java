/*
 * Stand-in for the easemob chat SDK (com.easemob.util.HanziToPinyin): turns each character into a
 * token whose target is its Latin spelling (ICU "Han-Latin"), or the character itself when no
 * spelling is known.
 */
package com.easemob.util;

import java.util.ArrayList;

public class HanziToPinyin {
    private static final HanziToPinyin instance = new HanziToPinyin();

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;
    }

    public static HanziToPinyin getInstance() {
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) {
            return tokens;
        }
        for (int i = 0; i < input.length(); i++) {
            Token token = new Token();
            token.source = input.substring(i, i + 1);
            token.target = spell(token.source);
            token.type = token.target.equals(token.source) ? Token.LATIN : Token.PINYIN;
            tokens.add(token);
        }
        return tokens;
    }

    private static String spell(String s) {
        try {
            String latin = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(s).trim();
            return latin.isEmpty() ? s : latin;
        } catch (Throwable e) {
            return s;
        }
    }
}
