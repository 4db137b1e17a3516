package com.example.cbg

/**
 * The outcome of a share as reported to the React Native side, in the result codes of the
 * sharing SDK (UniSharer.ShareCallback.onShareResult): 0 shared, 2 failed.
 */
enum class ShareResponseState(val value: Int) {
    SUCCESS(0),
    FAIL(2)
}
