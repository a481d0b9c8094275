/*
 * Turns expression text into a tree of IExpression objects. tokenize splits the text, parseBinary
 * and parseUnary descend through it by precedence climbing, and make checks each function's
 * argument count and types before building a FunctionFloat or FunctionBool. tokens and pos hold
 * the state of the parse in progress, so one instance handles one parse at a time; parse resets
 * both on every call.
 */
package net.elravan.expr;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses expression text: numbers, names that the resolver knows, the operators of FunctionType
 * with their precedence, unary '-' and '!', parentheses and function calls name(a, b, ...). A name
 * without parentheses is looked up in the resolver first, then among the functions that take no
 * arguments (pi, time, random, true, false).
 */
public class ExpressionParser {
    private final IExpressionResolver expressionResolver;
    private List<String> tokens;
    private int pos;

    public ExpressionParser(IExpressionResolver expressionResolver) {
        this.expressionResolver = expressionResolver;
    }

    public IExpressionFloat parseFloat(String str) throws ParseException {
        IExpression expression = parse(str);
        // A boolean result such as "x > 1" is rejected here.
        if (!(expression instanceof IExpressionFloat)) {
            throw new ParseException("Not a float expression: " + str);
        }
        return (IExpressionFloat) expression;
    }

    private IExpression parse(String str) throws ParseException {
        this.tokens = tokenize(str);
        this.pos = 0;
        IExpression expression = parseBinary(1);
        // Tokens left after a full expression, as in "1 2", are an error rather than being
        // dropped.
        if (pos < tokens.size()) throw new ParseException("Unexpected: " + tokens.get(pos));
        return expression;
    }

    private static List<String> tokenize(String str) throws ParseException {
        List<String> list = new ArrayList<>();
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            int start = i;
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            // Digits and dots form one token, so "1.2.3" becomes one token that Float.parseFloat
            // later rejects.
            if (Character.isDigit(c) || c == '.') {
                while (i < str.length() && (Character.isDigit(str.charAt(i)) || str.charAt(i) == '.')) i++;
            } else if (Character.isLetter(c) || c == '_') {
                while (i < str.length() && (Character.isLetterOrDigit(str.charAt(i)) || "_.:".indexOf(str.charAt(i)) >= 0)) i++;
            } else if (i + 1 < str.length() && FunctionType.parse(str.substring(i, i + 2)) != null) {
                // Two-character operators such as ">=", "&&" or "!=" are tried before single
                // characters, so ">=" is not split into ">" and "=". Letters and digits never
                // reach this test.
                i += 2;
            } else if ("+-*/%!<>(),".indexOf(c) >= 0) {
                i++;
            } else {
                // A lone '&', '|' or '=' is not an operator and ends up here.
                throw new ParseException("Invalid character: " + c);
            }
            // i has always moved past start here, so no token is empty; parseUnary relies on this
            // when it reads charAt(0).
            list.add(str.substring(start, i));
        }
        return list;
    }

    private String peek() {
        return pos < tokens.size() ? tokens.get(pos) : null;
    }

    private String next() throws ParseException {
        if (pos >= tokens.size()) throw new ParseException("Unexpected end of expression");
        return tokens.get(pos++);
    }

    private void expect(String token) throws ParseException {
        String found = next();
        if (!found.equals(token)) throw new ParseException("Expected " + token + " but found " + found);
    }

    private IExpression parseBinary(int minPrecedence) throws ParseException {
        IExpression left = parseUnary();
        while (true) {
            FunctionType operator = peek() == null ? null : FunctionType.parse(peek());
            // Functions have precedence 0, so they never act as binary operators. ',' and ')'
            // parse to null, which ends the loop.
            if (operator == null || operator.getPrecedence() < minPrecedence) return left;
            pos++;
            // Parsing the right side one level higher makes equal operators group to the left: "1
            // - 2 - 3" is (1 - 2) - 3 = -4.
            IExpression right = parseBinary(operator.getPrecedence() + 1);
            left = make(operator, new IExpression[]{left, right});
        }
    }

    private IExpression parseUnary() throws ParseException {
        String token = next();
        // Unary minus applies to the next unary only, so "-2 * 3" is neg(2) * 3.
        if (token.equals("-")) return make(FunctionType.NEG, new IExpression[]{parseUnary()});
        if (token.equals("!")) return make(FunctionType.NOT, new IExpression[]{parseUnary()});
        if (token.equals("(")) {
            IExpression expression = parseBinary(1);
            expect(")");
            return expression;
        }
        char c = token.charAt(0);
        if (Character.isDigit(c) || c == '.') {
            try {
                return new ConstantFloat(Float.parseFloat(token));
            } catch (NumberFormatException e) {
                throw new ParseException("Invalid number: " + token);
            }
        }
        if (!Character.isLetter(c) && c != '_') throw new ParseException("Unexpected: " + token);
        if ("(".equals(peek())) {
            FunctionType function = FunctionType.parse(token);
            if (function == null || function.getPrecedence() > 0) throw new ParseException("Unknown function: " + token);
            pos++;
            List<IExpression> arguments = new ArrayList<>();
            // An empty argument list is allowed here and left to make, so pi() works and sin()
            // fails as too few arguments.
            if (!")".equals(peek())) {
                arguments.add(parseBinary(1));
                while (",".equals(peek())) {
                    pos++;
                    arguments.add(parseBinary(1));
                }
            }
            expect(")");
            return make(function, arguments.toArray(new IExpression[0]));
        }
        // Resolver names shadow function names: a resolver that knows pi wins over the built-in.
        IExpression expression = expressionResolver.getExpression(token);
        if (expression != null) return expression;
        FunctionType constant = FunctionType.parse(token);
        if (constant != null && constant.getPrecedence() == 0 && constant.getParameterCount() == 0) {
            return make(constant, new IExpression[0]);
        }
        throw new ParseException("Unknown name: " + token);
    }

    private static IExpression make(FunctionType type, IExpression[] arguments) throws ParseException {
        if (type == FunctionType.VEC2 || type == FunctionType.VEC3 || type == FunctionType.VEC4) {
            throw new ParseException(type.getName() + " gives an array, not a value");
        }
        // For example, clamp(1, 2) gives 2 arguments against 3 parameters and is rejected.
        if (arguments.length < type.getParameterCount()) {
            throw new ParseException("Too few arguments for " + type.getName() + ": " + arguments.length);
        }
        for (int i = 0; i < arguments.length; i++) {
            ExpressionType expected = type.getParameterType(i);
            // getParameterType is null past the last parameter of a fixed type, so "sin(1, 2)"
            // fails here. Varargs types such as min accept any number of extra FLOAT arguments.
            if (expected == null) throw new ParseException("Too many arguments for " + type.getName() + ": " + arguments.length);
            // This check is what lets FunctionType cast each argument to IExpressionFloat or
            // IExpressionBool when evaluating.
            if (arguments[i].getExpressionType() != expected) {
                throw new ParseException("Argument " + (i + 1) + " of " + type.getName() + " must be " + expected + ": " + arguments[i]);
            }
        }
        return type.getExpressionType() == ExpressionType.BOOL ? new FunctionBool(type, arguments) : new FunctionFloat(type, arguments);
    }
}
