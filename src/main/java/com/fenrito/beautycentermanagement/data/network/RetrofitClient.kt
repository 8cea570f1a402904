/*
 * Declares a singleton object with no members.
 */
package com.fenrito.beautycentermanagement.data.network

object RetrofitClient {

}
