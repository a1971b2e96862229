// Stand-in for the host's expression error.
package com.torneno.core.expr.exceptions;

public class ScriptException extends Exception {}
