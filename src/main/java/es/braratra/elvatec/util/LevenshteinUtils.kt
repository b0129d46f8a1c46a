package es.braratra.elvatec.util

/**
 * compute the minimum amount of operations to transform one word to another
 *
 * an operation either adds, deletes or replaces a letter
 */
fun levenshteinDistance(lhs: CharSequence, rhs: CharSequence): Int {
    // matrix[i][j] holds the distance between the first i chars of lhs and the first j of rhs.
    val matrix = Array(lhs.length + 1) { IntArray(rhs.length + 1) }

    // Turning a prefix into the empty string costs one deletion per char, so an empty input yields
    // the other input's length.
    for (i in 0..lhs.length) {
        matrix[i][0] = i
    }

    for (i in 1..rhs.length) {
        matrix[0][i] = i
    }

    for (i in 1..lhs.length) {
        for (j in 1..rhs.length) {

            // Deletion, insertion, or substitution (free on a match); "kitten" to "sitting" gives
            // 3.
            matrix[i][j] =
                minimum(
                    matrix[i - 1][j] + 1,
                    matrix[i][j - 1] + 1,
                    matrix[i - 1][j - 1] + if (lhs[i - 1] == rhs[j - 1]) 0 else 1
                )

        }
    }
    return matrix[lhs.length][rhs.length]
}

private fun minimum(a: Int, b: Int, c: Int): Int {
    return Math.min(Math.min(a, b), c)
}
