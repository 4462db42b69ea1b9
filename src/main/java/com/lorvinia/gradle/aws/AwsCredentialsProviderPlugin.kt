/*
 * Applying the plugin registers an AwsCredentialsSupport instance as a project extension named
 * AwsCredentialsSupport.
 */
package com.lorvinia.gradle.aws

import org.gradle.api.Plugin
import org.gradle.api.Project

class AwsCredentialsProviderPlugin : Plugin<Project> {
    override fun apply(target: Project) {
        target.extensions.create("AwsCredentialsSupport", AwsCredentialsSupport::class.java)
    }
}
