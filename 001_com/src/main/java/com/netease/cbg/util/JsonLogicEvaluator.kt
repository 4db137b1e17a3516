package com.netease.cbg.util

import org.json.JSONArray
import org.json.JSONObject

/**
 * Evaluates JsonLogic rules (jsonlogic.com) against a JSON object, for the config entries that
 * carry a "json_logic_rule". Supported operators: var, missing, ==, ===, !=, !==, >, >=, <, <=
 * (also the 3-argument "between" form), !, !!, and, or, if, in, +, -, *, /, %, max, min, cat.
 * An unknown operator or a bad rule evaluates to false.
 */
object JsonLogicEvaluator {

    @JvmStatic
    fun evaluate(rule: String?, data: JSONObject?): Boolean {
        // A null or blank rule is false without parsing; text that is not a JSON object makes
        // JSONObject throw, which also ends as false below.
        if (rule.isNullOrBlank()) {
            return false
        }
        // The catch also takes the IllegalArgumentException thrown for an unknown operator, so
        // callers only ever get true or false.
        return try {
            truthy(apply(JSONObject(rule), data))
        } catch (e: Exception) {
            false
        }
    }

    private fun apply(rule: Any?, data: JSONObject?): Any? {
        // Array elements are evaluated one by one, so [{"var":"a"}, 1] reaches its operator as
        // resolved values.
        if (rule is JSONArray) {
            return JSONArray().also { out -> for (i in 0 until rule.length()) out.put(apply(rule.opt(i), data)) }
        }
        // Only a one-key object is an operation; objects with zero or several keys, and plain
        // values, are literals returned unchanged.
        if (rule !is JSONObject || rule.length() != 1) {
            return rule
        }
        val op = rule.keys().next()
        val rawArgs = rule.opt(op)
        val argList: List<Any?> = if (rawArgs is JSONArray) {
            (0 until rawArgs.length()).map { rawArgs.opt(it) }
        } else {
            // A single argument is wrapped, so {"var":"a"} behaves like {"var":["a"]}.
            listOf(rawArgs)
        }
        // and/or/if evaluate lazily.
        when (op) {
            "and" -> {
                // and gives the first falsy value, or else the last value; with no arguments it
                // gives true.
                var last: Any? = true
                for (a in argList) {
                    last = apply(a, data)
                    if (!truthy(last)) return last
                }
                return last
            }
            "or" -> {
                // or gives the first truthy value, or else the last value; with no arguments it
                // gives false.
                var last: Any? = false
                for (a in argList) {
                    last = apply(a, data)
                    if (truthy(last)) return last
                }
                return last
            }
            "if", "?:" -> {
                // Condition and result pairs are tried in order: for [c1, r1, c2, r2, r3] the
                // result is r1 if c1 is truthy, else r2 if c2 is truthy, else r3; with no trailing
                // r3 it is null.
                var i = 0
                while (i + 1 < argList.size) {
                    if (truthy(apply(argList[i], data))) return apply(argList[i + 1], data)
                    i += 2
                }
                return if (i < argList.size) apply(argList[i], data) else null
            }
        }
        val args = argList.map { apply(it, data) }
        return when (op) {
            "var" -> readVar(data, args.getOrNull(0), args.getOrNull(1))
            "missing" -> JSONArray().also { out ->
                args.forEach { if (readVar(data, it, null) == null) out.put(it) }
            }
            "==" -> looseEquals(args.getOrNull(0), args.getOrNull(1))
            "===" -> strictEquals(args.getOrNull(0), args.getOrNull(1))
            "!=" -> !looseEquals(args.getOrNull(0), args.getOrNull(1))
            "!==" -> !strictEquals(args.getOrNull(0), args.getOrNull(1))
            ">" -> compare(args, 0, 1) { it > 0 }
            ">=" -> compare(args, 0, 1) { it >= 0 }
            "<" -> if (args.size == 3) compare(args, 0, 1) { it < 0 } && compare(args, 1, 2) { it < 0 } else compare(args, 0, 1) { it < 0 }
            "<=" -> if (args.size == 3) compare(args, 0, 1) { it <= 0 } && compare(args, 1, 2) { it <= 0 } else compare(args, 0, 1) { it <= 0 }
            "!" -> !truthy(args.getOrNull(0))
            "!!" -> truthy(args.getOrNull(0))
            "in" -> {
                val needle = args.getOrNull(0)
                when (val hay = args.getOrNull(1)) {
                    is JSONArray -> (0 until hay.length()).any { looseEquals(hay.opt(it), needle) }
                    is String -> needle != null && hay.contains(needle.toString())
                    else -> false
                }
            }
            "+" -> args.sumOf { toDouble(it) ?: 0.0 }
            "*" -> args.fold(1.0) { acc, v -> acc * (toDouble(v) ?: 0.0) }
            "-" -> if (args.size == 1) -(toDouble(args[0]) ?: 0.0) else (toDouble(args.getOrNull(0)) ?: 0.0) - (toDouble(args.getOrNull(1)) ?: 0.0)
            "/" -> (toDouble(args.getOrNull(0)) ?: 0.0) / (toDouble(args.getOrNull(1)) ?: Double.NaN)
            "%" -> (toDouble(args.getOrNull(0)) ?: 0.0) % (toDouble(args.getOrNull(1)) ?: Double.NaN)
            "max" -> args.mapNotNull { toDouble(it) }.maxOrNull()
            "min" -> args.mapNotNull { toDouble(it) }.minOrNull()
            "cat" -> args.joinToString("") { it?.toString() ?: "" }
            else -> throw IllegalArgumentException("unsupported json logic operator $op")
        }
    }

    private fun readVar(data: JSONObject?, path: Any?, default: Any?): Any? {
        if (path == null || path.toString().isEmpty()) {
            return data
        }
        var current: Any? = data
        // For the path "a.0.b", the walk takes key a, then index 0, then key b; a missing key, a
        // JSON null, a non-numeric index or a plain value midway returns the default.
        for (part in path.toString().split(".")) {
            current = when (current) {
                is JSONObject -> if (current.has(part) && !current.isNull(part)) current.opt(part) else null
                is JSONArray -> part.toIntOrNull()?.let { current.opt(it) }
                else -> null
            }
            if (current == null) {
                return default
            }
        }
        return current
    }

    private fun truthy(v: Any?): Boolean = when (v) {
        // JSONObject.NULL is false like null; an empty JSONObject is true, while empty strings and
        // arrays are false.
        null, JSONObject.NULL -> false
        is Boolean -> v
        is Number -> v.toDouble() != 0.0
        is String -> v.isNotEmpty()
        is JSONArray -> v.length() > 0
        else -> true
    }

    /**
     * " 5 " gives 5.0 after trimming; null results count as 0.0 in arithmetic and as NaN for the
     * divisor of / and %.
     */
    private fun toDouble(v: Any?): Double? = when (v) {
        is Number -> v.toDouble()
        is String -> v.trim().toDoubleOrNull()
        is Boolean -> if (v) 1.0 else 0.0
        else -> null
    }

    private fun strictEquals(a: Any?, b: Any?): Boolean {
        // Numbers compare by value across boxed types, so 1 equals 1.0.
        if (a is Number && b is Number) return a.toDouble() == b.toDouble()
        return a == b
    }

    private fun looseEquals(a: Any?, b: Any?): Boolean {
        if (strictEquals(a, b)) return true
        val da = toDouble(a)
        val db = toDouble(b)
        // Numeric equality is used only when one side is a number or Boolean, so "1" == 1 and true
        // == 1, but "1.0" and "1" fall through to the text comparison and differ.
        if (da != null && db != null && (a is Number || b is Number || a is Boolean || b is Boolean)) return da == db
        return a != null && b != null && a.toString() == b.toString()
    }

    private fun compare(args: List<Any?>, i: Int, j: Int, test: (Int) -> Boolean): Boolean {
        val a = args.getOrNull(i)
        val b = args.getOrNull(j)
        val da = toDouble(a)
        val db = toDouble(b)
        // "10" > "9" is true because both parse as numbers; two non-numeric strings compare by
        // text, and any other mix is false.
        if (da != null && db != null) return test(da.compareTo(db))
        if (a is String && b is String) return test(a.compareTo(b))
        return false
    }
}
