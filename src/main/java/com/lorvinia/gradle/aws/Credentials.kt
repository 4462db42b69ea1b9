/*
 * Plain value carrying an access key, secret key and optional session token.
 */
package com.lorvinia.gradle.aws

data class Credentials(val awsAccessKeyId: String, val awsSecretKey: String, val awsSessionToken: String?)
