/*
 * Defines every operator and function of the expression language: its sign or name, precedence,
 * result type and parameter types. ExpressionParser finds a type with parse, checks arguments with
 * getParameterCount and getParameterType, and builds a FunctionFloat or FunctionBool that later
 * calls evalFloat or evalBool. Both eval methods switch on switchMap[ordinal()], which the static
 * block fills when the class is initialised. This ties each constant's case number to its name
 * rather than its position.
 */
package net.elravan.expr;

import static net.elravan.expr.ExpressionType.BOOL;
import static net.elravan.expr.ExpressionType.FLOAT;

/**
 * The operators and functions of the expression language. An operator has a precedence above 0
 * (higher binds tighter); a function has 0 and is written name(arguments). A varargs type takes its
 * parameters, then any number more of the last one's type. Each case of evalFloat and evalBool is
 * the number switchMap gives the constant.
 */
public enum FunctionType {
    /**
     * Precedences run from OR at 1 up to * / % at 6; + and - sit at 5, so 1 + 2 * 3 is 7.
     */
    PLUS("+", 5, FLOAT, false, FLOAT, FLOAT),
    MINUS("-", 5, FLOAT, false, FLOAT, FLOAT),
    MUL("*", 6, FLOAT, false, FLOAT, FLOAT),
    DIV("/", 6, FLOAT, false, FLOAT, FLOAT),
    MOD("%", 6, FLOAT, false, FLOAT, FLOAT),
    /**
     * NEG has no sign of its own: the parser builds it from a unary '-', and "neg(x)" also works
     * as a call.
     */
    NEG("neg", 0, FLOAT, false, FLOAT),
    /**
     * Zero parameters let the parser accept pi, random and time without parentheses.
     */
    PI("pi", 0, FLOAT, false),
    SIN("sin", 0, FLOAT, false, FLOAT),
    COS("cos", 0, FLOAT, false, FLOAT),
    ASIN("asin", 0, FLOAT, false, FLOAT),
    ACOS("acos", 0, FLOAT, false, FLOAT),
    TAN("tan", 0, FLOAT, false, FLOAT),
    ATAN("atan", 0, FLOAT, false, FLOAT),
    ATAN2("atan2", 0, FLOAT, false, FLOAT, FLOAT),
    TORAD("torad", 0, FLOAT, false, FLOAT),
    TODEG("todeg", 0, FLOAT, false, FLOAT),
    /**
     * Varargs with one FLOAT parameter means at least one argument and any number more.
     */
    MIN("min", 0, FLOAT, true, FLOAT),
    MAX("max", 0, FLOAT, true, FLOAT),
    CLAMP("clamp", 0, FLOAT, false, FLOAT, FLOAT, FLOAT),
    ABS("abs", 0, FLOAT, false, FLOAT),
    EXP("exp", 0, FLOAT, false, FLOAT),
    FLOOR("floor", 0, FLOAT, false, FLOAT),
    CEIL("ceil", 0, FLOAT, false, FLOAT),
    FRAC("frac", 0, FLOAT, false, FLOAT),
    LOG("log", 0, FLOAT, false, FLOAT),
    POW("pow", 0, FLOAT, false, FLOAT, FLOAT),
    RANDOM("random", 0, FLOAT, false),
    ROUND("round", 0, FLOAT, false, FLOAT),
    SIGNUM("signum", 0, FLOAT, false, FLOAT),
    SQRT("sqrt", 0, FLOAT, false, FLOAT),
    FMOD("fmod", 0, FLOAT, false, FLOAT, FLOAT),
    TIME("time", 0, FLOAT, false),
    /**
     * IF takes a BOOL condition and then two FLOAT branches, so if(x > 1, 2, 3) type-checks and
     * if(1, 2, 3) does not.
     */
    IF("if", 0, FLOAT, false, BOOL, FLOAT, FLOAT),
    SMOOTH("smooth", 0, FLOAT, true, FLOAT),
    TRUE("true", 0, BOOL, false),
    FALSE("false", 0, BOOL, false),
    /**
     * NOT has precedence 0, so '!' is only ever a prefix handled by parseUnary.
     */
    NOT("!", 0, BOOL, false, BOOL),
    AND("&&", 2, BOOL, false, BOOL, BOOL),
    OR("||", 1, BOOL, false, BOOL, BOOL),
    GREATER(">", 4, BOOL, false, FLOAT, FLOAT),
    GREATER_OR_EQUAL(">=", 4, BOOL, false, FLOAT, FLOAT),
    SMALLER("<", 4, BOOL, false, FLOAT, FLOAT),
    SMALLER_OR_EQUAL("<=", 4, BOOL, false, FLOAT, FLOAT),
    EQUAL("==", 3, BOOL, false, FLOAT, FLOAT),
    NOT_EQUAL("!=", 3, BOOL, false, FLOAT, FLOAT),
    BETWEEN("between", 0, BOOL, false, FLOAT, FLOAT, FLOAT),
    EQUALS("equals", 0, BOOL, false, FLOAT, FLOAT, FLOAT),
    /**
     * IN needs at least two FLOATs: the value, then one or more candidates.
     */
    IN("in", 0, BOOL, true, FLOAT, FLOAT),
    VEC2("vec2", 0, FLOAT, false, FLOAT, FLOAT),
    VEC3("vec3", 0, FLOAT, false, FLOAT, FLOAT, FLOAT),
    VEC4("vec4", 0, FLOAT, false, FLOAT, FLOAT, FLOAT, FLOAT);

    /**
     * Set when the enum class is initialised; time counts seconds from this moment.
     */
    private static final long START_TIME = System.currentTimeMillis();

    private final String name;
    private final int precedence;
    private final ExpressionType expressionType;
    private final boolean varArgs;
    private final ExpressionType[] parameterTypes;

    /**
     * parameterTypes holds the fixed parameters; with varArgs its last entry also types every
     * extra argument.
     */
    FunctionType(String name, int precedence, ExpressionType expressionType, boolean varArgs, ExpressionType... parameterTypes) {
        this.name = name;
        this.precedence = precedence;
        this.expressionType = expressionType;
        this.varArgs = varArgs;
        this.parameterTypes = parameterTypes;
    }

    public String getName() {
        return name;
    }

    public int getPrecedence() {
        return precedence;
    }

    public ExpressionType getExpressionType() {
        return expressionType;
    }

    /** The type the argument at index must have, or null when there is no such parameter. */
    public ExpressionType getParameterType(int index) {
        // For min (one FLOAT, varargs), index 3 still gives FLOAT; for sin, index 1 gives null.
        if (index < parameterTypes.length) return parameterTypes[index];
        return varArgs ? parameterTypes[parameterTypes.length - 1] : null;
    }

    /**
     * Counts fixed parameters only, so for varargs types it is the minimum number of arguments.
     */
    public int getParameterCount() {
        return parameterTypes.length;
    }

    /** The type of that name, or null. Operators are found by their sign. */
    public static FunctionType parse(String name) {
        // Linear search in declaration order over values(), which returns a new array on each
        // call. The names are distinct, so the order does not decide the result.
        for (FunctionType type : values()) {
            if (type.name.equals(name)) return type;
        }
        return null;
    }

    private static float f(IExpression[] args, int index) {
        // Casts without checking, because ExpressionParser.make has already matched each
        // argument's type.
        return ((IExpressionFloat) args[index]).eval();
    }

    private static boolean b(IExpression[] args, int index) {
        return ((IExpressionBool) args[index]).eval();
    }

    public float evalFloat(IExpression[] args) {
        // Cases 1 to 34 live here and 35 to 48 in evalBool; a constant sent to the wrong method
        // hits that method's default.
        switch (switchMap[ordinal()]) {
            case 1: return f(args, 0) + f(args, 1);
            case 2: return f(args, 0) - f(args, 1);
            case 3: return f(args, 0) * f(args, 1);
            // Float division: x / 0 gives infinity or NaN instead of throwing.
            case 4: return f(args, 0) / f(args, 1);
            case 5: {
                float a = f(args, 0), b = f(args, 1);
                // Floored modulo, whose result takes the sign of b: -1 % 3 gives -1 - 3 *
                // floor(-0.33) = -1 - 3 * -1 = 2.
                return a - b * (float) Math.floor(a / b);
            }
            case 6: return -f(args, 0);
            case 7: return (float) Math.PI;
            case 8: return (float) Math.sin(f(args, 0));
            case 9: return (float) Math.cos(f(args, 0));
            case 10: return (float) Math.asin(f(args, 0));
            case 11: return (float) Math.acos(f(args, 0));
            case 12: return (float) Math.tan(f(args, 0));
            case 13: return (float) Math.atan(f(args, 0));
            case 14: return (float) Math.atan2(f(args, 0), f(args, 1));
            case 15: return (float) Math.toRadians(f(args, 0));
            case 16: return (float) Math.toDegrees(f(args, 0));
            case 17:
            case 18: {
                float result = f(args, 0);
                for (int i = 1; i < args.length; i++) {
                    // this tells MIN from MAX, since both share one case body; min(4, 2, 7) walks
                    // 4, 2, 2 and gives 2.
                    result = this == MIN ? Math.min(result, f(args, i)) : Math.max(result, f(args, i));
                }
                return result;
            }
            // The arguments are value, low and high: clamp(5, 0, 3) gives max(0, min(3, 5)) = 3.
            // If low exceeds high, low wins: clamp(5, 4, 3) gives 4.
            case 19: return Math.max(f(args, 1), Math.min(f(args, 2), f(args, 0)));
            case 20: return Math.abs(f(args, 0));
            case 21: return (float) Math.exp(f(args, 0));
            case 22: return (float) Math.floor(f(args, 0));
            case 23: return (float) Math.ceil(f(args, 0));
            case 24: {
                float a = f(args, 0);
                // For example, frac(-1.25) = -1.25 - (-2) = 0.75.
                return a - (float) Math.floor(a);
            }
            case 25: return (float) Math.log(f(args, 0));
            case 26: return (float) Math.pow(f(args, 0), f(args, 1));
            case 27: return (float) Math.random();
            // Math.round on a float rounds halves up, so round(-2.5) is -2 and round(2.5) is 3.
            case 28: return Math.round(f(args, 0));
            case 29: return Math.signum(f(args, 0));
            case 30: return (float) Math.sqrt(f(args, 0));
            // Java's truncated remainder, whose sign follows a: fmod(-1, 3) is -1, while -1 % 3
            // above gives 2.
            case 31: return f(args, 0) % f(args, 1);
            // Seconds since START_TIME as a float; for example, 1500 ms gives 1.5.
            case 32: return (System.currentTimeMillis() - START_TIME) / 1000.0F;
            // Only the chosen branch is evaluated.
            case 33: return b(args, 0) ? f(args, 1) : f(args, 2);
            case 34: return f(args, 0);
            default: throw new IllegalStateException("Not a float function: " + this);
        }
    }

    public boolean evalBool(IExpression[] args) {
        switch (switchMap[ordinal()]) {
            case 35: return true;
            case 36: return false;
            case 37: return !b(args, 0);
            // Java's && and || short-circuit, so the second argument is evaluated only when
            // needed.
            case 38: return b(args, 0) && b(args, 1);
            case 39: return b(args, 0) || b(args, 1);
            case 40: return f(args, 0) > f(args, 1);
            case 41: return f(args, 0) >= f(args, 1);
            case 42: return f(args, 0) < f(args, 1);
            case 43: return f(args, 0) <= f(args, 1);
            // Exact float comparison; equals(a, b, epsilon) below gives a tolerance instead.
            case 44: return f(args, 0) == f(args, 1);
            case 45: return f(args, 0) != f(args, 1);
            case 46: {
                float x = f(args, 0);
                // Both bounds are inclusive, so between(3, 1, 3) is true.
                return x >= f(args, 1) && x <= f(args, 2);
            }
            // Inclusive: equals(1.0, 1.05, 0.1) is true because 0.05 <= 0.1.
            case 47: return Math.abs(f(args, 0) - f(args, 1)) <= f(args, 2);
            case 48: {
                float x = f(args, 0);
                // Returns true on the first candidate equal to x; in(2, 1, 2) stops at the second
                // argument.
                for (int i = 1; i < args.length; i++) {
                    if (x == f(args, i)) return true;
                }
                return false;
            }
            default: throw new IllegalStateException("Not a boolean function: " + this);
        }
    }

    /**
     * Sized from values() when the class is initialised, so a constant added to FunctionType
     * without an entry here keeps slot 0. Zero matches no case and falls through to the default
     * branch.
     */
    static final int[] switchMap = new int[FunctionType.values().length];

    static {
        // Each store has its own try block. If a constant no longer exists in FunctionType, only
        // that entry throws NoSuchFieldError. Its slot stays 0 and the other entries are still
        // filled.
        try {
            // Case indices start at 1 because 0 is the value of an unset slot and must mean "no
            // case". Indexing by ordinal() keeps the table right if constants are reordered. Only the
            // numbers 1 to 51 have to stay matched to the case labels that read them.
            switchMap[FunctionType.PLUS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            // MINUS shares the sign '-' with unary minus; which one applies depends only on
            // whether parseBinary or parseUnary meets it.
            switchMap[FunctionType.MINUS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.MUL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.DIV.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.MOD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.NEG.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.PI.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.SIN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.COS.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.ASIN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.ACOS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.TAN.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.ATAN.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.ATAN2.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.TORAD.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.TODEG.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }

        try {
            // MIN and MAX get separate numbers yet reach one shared case body.
            switchMap[FunctionType.MIN.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.MAX.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.CLAMP.ordinal()] = 19;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.ABS.ordinal()] = 20;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.EXP.ordinal()] = 21;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.FLOOR.ordinal()] = 22;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.CEIL.ordinal()] = 23;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.FRAC.ordinal()] = 24;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.LOG.ordinal()] = 25;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.POW.ordinal()] = 26;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.RANDOM.ordinal()] = 27;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.ROUND.ordinal()] = 28;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.SIGNUM.ordinal()] = 29;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.SQRT.ordinal()] = 30;
        } catch (NoSuchFieldError e) {
        }

        try {
            // FMOD gets 31 and MOD gets 5; the two bodies compute different remainders for
            // negative input.
            switchMap[FunctionType.FMOD.ordinal()] = 31;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.TIME.ordinal()] = 32;
        } catch (NoSuchFieldError e) {
        }

        try {
            // 33 is IF; its body reads argument 0 as BOOL, which make guarantees.
            switchMap[FunctionType.IF.ordinal()] = 33;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.SMOOTH.ordinal()] = 34;
        } catch (NoSuchFieldError e) {
        }

        try {
            // From 35 on, the numbers belong to evalBool; evalFloat has no case at or above 35.
            switchMap[FunctionType.TRUE.ordinal()] = 35;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.FALSE.ordinal()] = 36;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.NOT.ordinal()] = 37;
        } catch (NoSuchFieldError e) {
        }

        try {
            // AND at precedence 2 binds tighter than OR at 1, so a || b && c is a || (b && c).
            switchMap[FunctionType.AND.ordinal()] = 38;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.OR.ordinal()] = 39;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.GREATER.ordinal()] = 40;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.GREATER_OR_EQUAL.ordinal()] = 41;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.SMALLER.ordinal()] = 42;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.SMALLER_OR_EQUAL.ordinal()] = 43;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.EQUAL.ordinal()] = 44;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.NOT_EQUAL.ordinal()] = 45;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.BETWEEN.ordinal()] = 46;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.EQUALS.ordinal()] = 47;
        } catch (NoSuchFieldError e) {
        }

        try {
            // 48 is IN, the highest case that evalBool handles.
            switchMap[FunctionType.IN.ordinal()] = 48;
        } catch (NoSuchFieldError e) {
        }

        try {
            // VEC2, VEC3 and VEC4 take the last indices, 49 to 51. A new entry needs a fresh number
            // such as 52, because two constants sharing one index would select the same case.
            switchMap[FunctionType.VEC2.ordinal()] = 49;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[FunctionType.VEC3.ordinal()] = 50;
        } catch (NoSuchFieldError e) {
        }

        try {
            // This is the last store; once the block ends, every constant present has a number
            // from 1 to 51.
            switchMap[FunctionType.VEC4.ordinal()] = 51;
        } catch (NoSuchFieldError e) {
        }
    }
}
