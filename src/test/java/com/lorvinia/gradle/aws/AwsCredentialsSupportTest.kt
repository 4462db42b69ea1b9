/*
 * Tests the plugin and its credential lookup against a temporary home directory whose credentials
 * file holds a default and a named profile; each test reads that file or system properties it sets
 * itself.
 */
package com.lorvinia.gradle.aws

import com.lorvinia.gradle.aws.AwsCredentialsSupport.Companion.credentials
import java.nio.file.Files
import org.gradle.testfixtures.ProjectBuilder
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class AwsCredentialsSupportTest {
    init {
        val home = Files.createTempDirectory("home").toFile()
        home.resolve(".aws").apply { mkdirs() }.resolve("credentials").writeText("""[default]
aws_access_key_id=D
aws_secret_access_key=DS
[name]
aws_access_key_id=N
aws_secret_access_key=NS
aws_session_token=NT""")
        System.setProperty("user.home", home.path)
        // Turns off the AWS SDK's EC2 metadata lookup.
        System.setProperty("com.amazonaws.sdk.disableEc2Metadata", "true")
        // JUnit builds a new instance per test by default, so these clears run before every test
        // and undo the properties set in systemPropertiesComeBeforeProfile.
        System.clearProperty("aws.accessKeyId")
        System.clearProperty("aws.secretKey")
    }

    @Test
    fun pluginRegistersExtension() {
        val project = ProjectBuilder.builder().build()
        project.pluginManager.apply("com.lorvinia.aws-credentials-provider")
        assertTrue(project.extensions.getByName("AwsCredentialsSupport") is AwsCredentialsSupport)
    }

    @Test
    fun namedAndDefaultProfiles() {
        assertEquals(Credentials("N", "NS", "NT"), credentials("name"))
        // The default profile has no aws_session_token line, so the token is null.
        assertEquals(Credentials("D", "DS", null), credentials())
    }

    @Test
    fun systemPropertiesComeBeforeProfile() {
        System.setProperty("aws.accessKeyId", "S")
        System.setProperty("aws.secretKey", "SS")
        // Profile "name" is asked for, yet the property pair wins and carries no token.
        assertEquals(Credentials("S", "SS", null), credentials("name"))
    }

    @Test
    fun failedLookupThrowsIllegalState() {
        assertThrows<IllegalStateException> { credentials("missing") }
    }
}
