// Stand-in for the host's exception of that name.
package com.torneno.suiteapi.content.exceptions;

public class DuplicateUuidException extends Exception {}
