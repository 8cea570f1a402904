package com.fenrito.beautycentermanagement.utils

/**
 * Result of a repository call, as the flows emit it: Loading first, then Success or Failed.
 */
sealed class State<T> {
    class Loading<T> : State<T>()
    data class Success<T>(val data: T) : State<T>()
    data class Failed<T>(val message: String) : State<T>()

    companion object {
        fun <T> loading(): State<T> = Loading()
        fun <T> success(data: T): State<T> = Success(data)
        fun <T> failed(message: String): State<T> = Failed(message)
    }
}
