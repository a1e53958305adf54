/*
 * Evaluates an integer expression over one variable, written n or N, by recursive descent. parse
 * stores the variable's value and primes the nested Scanner; Expr (+, -), Term (*, /, %) and
 * Factor then consume tokens through scan and check while computing the result directly.
 * Multiplication therefore binds tighter, and both levels fold left to right. All state is static
 * and is reset on each call to parse.
 */
package yu.ac.ns.im.vturing.utils;

import yu.ac.ns.im.vturing.exceptions.ParserException;

public class Parser {
    private static final int none = 0;
    private static final int variable = 1;
    private static final int number = 2;
    private static final int plus = 3;
    private static final int minus = 4;
    private static final int times = 5;
    private static final int div = 6;
    private static final int rem = 7;
    private static final int lpar = 8;
    private static final int rpar = 9;
    private static final int eofCh = 10;

    private static final String[] name = {
	"none", "variable", "number", "+", "-",
	"*", "/", "%", "(", ")"	
    };
    
    /**
     * t holds the token just consumed, la the lookahead token, and sym the lookahead's kind.
     */
    private static Token t, la;
    private static int sym;
    private static int nValue;
    
    private static void scan() {
	t = la;
        la = Scanner.next();
        sym = la.kind;
    }

    private static void check(int expected) throws ParserException {
        if (sym == expected) scan(); else error(name[expected] + " expected but " +
	  name[sym] + " found");
    }
    
    private static void error(String msg) throws ParserException {
	throw new ParserException(msg);
    }

    private Parser() {
    }
    
    /**
     * Example: parse("2+n*3", 4): Factor gives 2, then Term computes 4*3=12, so Expr returns
     * 2+12=14.
     */
    public static int parse(String expr, int n) throws ParserException {
	nValue = n;
        Scanner.init(expr); scan();
        int res = Expr();
        // whatever follows a whole expression is an error, e.g. "2 3" or "n)"
        check(none);
        return res;
    }
    
    private static int Expr() throws ParserException {
        int mul = 1;
        
	// A leading minus is allowed only at the start of an Expr and negates its first Term, so
	// "-2*3" gives -6. "2*-3" fails with "( expected but - found".
	if (sym == minus) {
             check(minus); mul = -1;
        }
        
	int num1 = Term() * mul;
        
    	while (sym == plus || sym == minus) {
    	    if (sym == plus) mul = 1; else mul = -1;
    	    Addop();
                
		int num2 = Term();
                
		num1 += mul * num2;
    	}
        
	return num1;
    }

    private static int Term() throws ParserException {
	int res;
	
	res = Factor();
	
        while (sym == times || sym == div || sym == rem) {
	    switch(sym) {
		case times:
		    Mulop();
		    res*=Factor();
		    break;
		case div:
		    Mulop();
		    // Java integer division truncates toward zero (7/2 is 3, -7%3 is -1), and a zero
		    // divisor throws ArithmeticException rather than ParserException.
		    res/=Factor();
		    break;
		case rem:
		    Mulop();
		    res%=Factor();
		    break;
	    }
	}
        
	return res;
    }

    private static int Factor() throws ParserException {
	if (sym == number) {
            scan();
	    return t.val;
	} else if (sym == variable) {
	    scan();
	    return nValue;
	}
	int res;
        // Any other token must open parentheses. At the end of input sym is none, which gives "(
        // expected but none found".
        check(lpar); res = Expr(); check(rpar);
	return res;
    }

    private static void Addop() throws ParserException {
        if (sym == plus) check(plus); else check(minus);
    }

    private static void Mulop() throws ParserException {
        if (sym == times) check(times); else if (sym == div) check(div); else check(rem);
    }

    private static class Scanner {
        private static char ch;
	private static char[] lex;
        private static String in;
        private static int pos = -1, maxLen;

        public static void init(String str) {
            pos = -1; in = str; maxLen = str.length();
	    lex = new char[64];
	    nextCh();
        }
	
	private static void nextCh() {
	    try {
        	// Past the end of the string, '\n' stands for end of input, and next then returns kind
        	// none.
        	if (++pos >= maxLen) ch = '\n'; else ch = in.charAt(pos);
	    } catch(Exception ex) {
		ex.printStackTrace();
		ch = '\n';
	    }
	}

        public static Token next() {
            Token t = new Token(); t.pos = pos;
            if (ch == '\n') {t.kind = none; return t;};
            // stop skipping whitespace at the end of the input
            while (ch <= ' ' && pos < maxLen) nextCh();
            switch (ch) {
		case '0': case '1': case '2': case '3': case '4':
                case '5': case '6': case '7': case '8': case '9':
		    for (int k = 0; k < lex.length; k++) lex[k] = ' ';
                    int i = 0;
		    do {
			lex[i++] = ch; 
			nextCh();
		    } while( '0' <= ch && ch <= '9');
    		    try {
        		// A digit run that exceeds int range, for example "99999999999", fails parseInt
        		// and becomes kind none.
        		t.val = Integer.parseInt(new String(lex).trim()); t.kind = number; 
		    } catch(Exception ex) {
			t.kind = none;
		    }
		    break;
		case 'N':
		case 'n':
		    t.kind = variable;
		    nextCh();
		    break;
                case '+':
		    nextCh();
		    t.kind = plus; break;
                case '-':
		    nextCh();
		    t.kind = minus; break;
                case '*':
		    t.kind = times; 
		    nextCh();
		    break;
                case '/':
		    t.kind = div; 
		    nextCh();
		    break;
                case '%':
		    t.kind = rem; 
		    nextCh();
		    break;
                case '(':
		    t.kind = lpar; 
		    nextCh();
		    break;
                case ')':
		    t.kind = rpar; 
		    nextCh();
		    break;
                default:
		    t.kind = none;
		    nextCh();
            }
            return t;
        }
    }

    private static class Token {
	public int kind;
	public int pos;
	public int val;
    } 
}
