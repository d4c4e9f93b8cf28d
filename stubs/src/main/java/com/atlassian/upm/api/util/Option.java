/* Stand-in for the licensing API, so that the plug-in runs outside JIRA. */
package com.atlassian.upm.api.util;

import java.util.NoSuchElementException;

/** A value that may be absent. */
public class Option<T> {
    private final T value;

    public Option(T value) {
        this.value = value;
    }

    public boolean isDefined() {
        return value != null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException();
        }
        return value;
    }
}
