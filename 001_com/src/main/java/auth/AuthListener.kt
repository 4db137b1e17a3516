package auth

/**
 * Told how a channel authorisation sign-in (LoginAuthActivity) ended.
 */
interface AuthListener {
    fun onSuccess()

    fun onCancel()

    fun onFail()
}
