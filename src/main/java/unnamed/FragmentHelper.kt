/*
 * Top-level helpers compiled into a JVM class named FragmentHelper, grouped into three kinds with
 * no shared state. Integer codes are turned into readable names, and a view's visibility or
 * presence in a container is changed according to a code. Seeds and factors are folded into hash
 * values, and strings are built by joining ints, longs, chars and strings in a fixed order. Most
 * functions are inline, so their bodies are copied into each call site.
 */
@file:JvmName("FragmentHelper")

package unnamed

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.solver.i
import androidx.recyclerview.widget.RecyclerView

/**
 * Codes run from 1 to 9, for example 4 gives "RIGHT"; any other value, including 0, throws
 * NullPointerException instead of returning a name.
 */
public fun anchorName(value: Int): String = when (value) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }
/**
 * Unlike anchorName, an unknown code does not throw; 0 or 4 gives the literal text "null".
 */
public fun transitionTypeName(value: Int): String = when (value) {
            1 -> "NONE"
            2 -> "ADDING"
            3 -> "REMOVING"
            else -> "null"
        }
/**
 * Names four states numbered from 1 here, while the branches in applyVisibility are numbered from
 * 0; an unknown code gives the text "null".
 */
public fun finalStateName(value: Int): String  = when (value) {
                1 -> "REMOVED"
                2 -> "VISIBLE"
                3 -> "GONE"
                4 -> "INVISIBLE"
                else -> "null"
            }

/**
 * The value returned by i.c(op) picks the branch; a value outside 0 to 3 matches nothing, so the
 * view is left untouched.
 */
public inline fun applyVisibility(op: Int, view: View, container: ViewGroup) {
        // 0: removed, 1: visible, 2: gone, 3: invisible
        when (i.c(op)) {
            0 -> {
                // A view with no ViewGroup parent is not in any container, so nothing is removed
                // and no error is raised.
                val parent = view.parent as? ViewGroup
                if (parent != null) {
                    // Each log call sits behind isLoggable so the message string is only built
                    // when verbose logging is on for the "FragmentManager" tag.
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v(
                            "FragmentManager", "SpecialEffectsController: Removing view " + view
                                + " from container " + parent
                        )
                    }
                    parent.removeView(view)
                }
            }
            1 -> {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to VISIBLE")
                }
                // Ensure the view is in the hierarchy
                if (view.parent !is ViewGroup) {
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v(
                            "FragmentManager",
                            "SpecialEffectsController: Adding view $view to Container $container"
                        )
                    }
                    // Adds the view only when it has no ViewGroup parent, because Android's
                    // addView throws IllegalStateException for a view that already has a parent;
                    // visibility is set afterwards, so the view ends up attached and shown.
                    container.addView(view)
                }
                view.visibility = View.VISIBLE
            }
            2 -> {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to GONE")
                }
                // GONE keeps the view attached but gives it no layout space, whereas INVISIBLE
                // below keeps its space.
                view.visibility = View.GONE
            }
            3 -> {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to INVISIBLE")
                }
                view.visibility = View.INVISIBLE
            }
        }
    }

/**
 * Adds the seed to the Long's hash and multiplies by the factor, with Int overflow wrapping; seed
 * 1, factor 31, v 5 gives (5 + 1) * 31 = 186.
 */
public inline fun hashLongCombine(seed: Int, factor: Int, v: Long): Int = (v.hashCode() + seed) * factor

/**
 * Same fold for a String; "a" hashes to 97, so seed 0 and factor 31 give 3007.
 */
public inline fun hashStringCombine(seed: Int, factor: Int, v: String): Int = (v.hashCode() + seed) * factor
/**
 * Output order is string, receiver, string2, input: 3.concatIntsAndStrings(7, "a", "b") gives
 * "a3b7".
 */
public inline fun Int.concatIntsAndStrings(input: Int, string: String, string2:String): String = "$string" +this + "$string2" + input
/**
 * The receiver goes last: 5.concatIntAndString("x") gives "x5".
 */
public inline fun Int.concatIntAndString(string2:String): String = string2 + "$this"
public inline fun Int.concatIntStringString(string: String,string2: String): String = string + "$this" + string2
/**
 * Appends the RecyclerView plus its adapter, layout manager and context to sb, which is changed in
 * place, and returns the whole buffer.
 */
public inline fun RecyclerView.appendExceptionLabel(sb: StringBuilder): String = sb.run { append(" ${this@appendExceptionLabel}, adapter:$adapter, layout:$layoutManager, context:$context"); toString() }
/**
 * Order is receiver, input, string, input2, string2.
 */
public inline fun String.concatMixed(input: Int, string: String,input2: Int, string2: String): String = "$this" + "$input" + string + "$input2" + "$string2"
public inline fun String.concatTwo(input: String): String = "$this" + "$input"
public inline fun String.concatThree(middle: String, end: String): String = "$this" + "$middle" + "$end"
public inline fun String.concatFour(a: String, b: String, c: String): String = "$this" + "$a" + "$b" + "$c"
/**
 * These appenders change the receiver and return its entire content, not only the new part, so
 * repeated calls accumulate.
 */
public inline fun StringBuilder.appendIntChar(input: Int, c: Char): String =  run { append(input); append(c); toString() }
public inline fun StringBuilder.appendIntString(input: Int, string: String): String =  run { append(input); append(string); toString() }
public inline fun StringBuilder.appendLongChar(input: Long, c: Char): String = run { append(input); append(c); toString() }
public inline fun StringBuilder.appendLongString(input: Long, string: String): String = run { append(input); append(string); toString() }
public inline fun StringBuilder.appendStringChar(input: String, c: Char): String = run { append(input); append(c); toString() }
public inline fun StringBuilder.appendTwoStrings(firstValue: String, lastValue: String): String = run { append(firstValue); append(lastValue); toString() }
/**
 * The list is written with List.toString, so [1, 2] followed by ';' appends "[1, 2];".
 */
public inline fun StringBuilder.appendList(input: List<Any?>, c: Char): String = run { append(input); append(c); toString() }
public inline fun StringBuilder.appendBoolChar(input: Boolean, c: Char): String = run { append(input); append(c); toString() }
/**
 * Returns a new builder seeded with first, receiver, last: 4.newBuilderIntStrings("(", ")") holds
 * "(4)".
 */
public inline fun Int.newBuilderIntStrings(first: String, last: String): StringBuilder = java.lang.StringBuilder( "${first}${this}${last}")
/**
 * The seed text follows parameter order, not the names: receiver, middleValue, input, lastValue,
 * middle.
 */
public inline fun String.newBuilderMixed(middleValue: Int, input: String, lastValue: Int, middle: String): StringBuilder = java.lang.StringBuilder("$this$middleValue$input$lastValue$middle")
public inline fun String.newBuilderTwoStrings(first: String, next: String): StringBuilder = java.lang.StringBuilder( "${this}${first}${next}")
// Throws ClassCastException for any non-null value
public inline fun Any?.checkNotNullCast() { if (this != null) throw ClassCastException() }
/**
 * Unlike the other appenders, this returns Unit and only changes the builder.
 */
public inline fun StringBuilder.appendFourStrings(firstInput: String, middle: String, input: String, middleValue: String) { append(firstInput); append(middle); append(input); append(middleValue) }
public inline fun String.concatTwoToString(input: String): String = java.lang.StringBuilder( "${this}${input}").toString()
public inline fun String.concatThreeToString(string: String,string2: String): String = java.lang.StringBuilder( "${this}${string}${string2}").toString()
