/* Stand-in for the spring-scanner annotations, so that the plug-in builds outside JIRA. */
package com.atlassian.plugin.spring.scanner.annotation.imports;

public @interface ComponentImport {
}
