/*
 * Assembles multi-line text by chaining extensions that append to the receiver and return that
 * same builder, with the section label and content written after a leading line break.
 */
@file:JvmName("StringBuilderExtensions")

package es.braratra.elvatec.inditexextensions.view

private const val COMMA_SEPARATED = ", "

private const val DOT_SEPARATED = ". "

private const val DOTS_SEPARATED = ": "

private const val SPACE = " "

private const val NEW_LINE = "\n"

@JvmOverloads
fun StringBuilder.addPreparedContent(content: CharSequence?, section: CharSequence? = null): StringBuilder {
    if (content.isNotBlank()) {
        // The break comes first even on an empty builder, so section "Size" with content "M" gives
        // "\nSize: M".
        addNewLine()
        addSection(section)
        addContent(content)
    }
    return this
}

fun StringBuilder.addSection(section: CharSequence?): StringBuilder {
    if (section.isNotBlank()) {
        append(section)
        append(DOTS_SEPARATED)
    }
    return this
}

fun StringBuilder.addContent(content: CharSequence?): StringBuilder {
    if (content.isNotBlank()) {
        append(content)
    }
    return this
}

fun StringBuilder.addLine(content: CharSequence?): StringBuilder {
    if (content.isNotBlank()) {
        // A builder holding only whitespace counts as blank, so "a" then "b" gives "a\nb" with no
        // leading break.
        if (this.isNotBlank()) {
            addNewLine()
        }
        append(content)
    }
    return this
}

fun StringBuilder.addComma(): StringBuilder {
    return append(COMMA_SEPARATED)
}

fun StringBuilder.addDot(): StringBuilder {
    return append(DOT_SEPARATED)
}

fun StringBuilder.addSpace(): StringBuilder {
    return append(SPACE)
}

fun StringBuilder.addNewLine(): StringBuilder {
    return append(NEW_LINE)
}
