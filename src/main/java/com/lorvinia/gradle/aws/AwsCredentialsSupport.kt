/*
 * Resolves AWS credentials through an SDK provider chain and copies them into a Credentials value;
 * the no-argument overload passes a null profile.
 */
package com.lorvinia.gradle.aws

import com.amazonaws.auth.AWSCredentialsProviderChain
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.auth.EC2ContainerCredentialsProviderWrapper
import com.amazonaws.auth.SystemPropertiesCredentialsProvider
import com.amazonaws.auth.profile.ProfileCredentialsProvider

open class AwsCredentialsSupport {
    companion object {

        @JvmStatic
        fun credentials() = credentials(null)

        @JvmStatic
        fun credentials(profile: String?): Credentials {
            try {
                // The chain tries container credentials, then system properties, then the profile,
                // and returns the first that succeeds.
                val chain = AWSCredentialsProviderChain(EC2ContainerCredentialsProviderWrapper(), SystemPropertiesCredentialsProvider(), ProfileCredentialsProvider(profile))
                val awsCredentials = chain.credentials

                // Credentials without a session token, such as static profile keys, leave
                // awsSessionToken null.
                return Credentials(
                        awsAccessKeyId = awsCredentials.awsAccessKeyId,
                        awsSecretKey = awsCredentials.awsSecretKey,
                        awsSessionToken = (awsCredentials as? BasicSessionCredentials)?.sessionToken
                )

            } catch (e: Exception) {
                // Any failure, including every provider failing, surfaces as IllegalStateException
                // wrapping the cause.
                throw IllegalStateException(e)
            }
        }
    }
}
