// Stand-in for the host's exception of that name.
package com.torneno.suiteapi.common.exceptions;

public class StorageLimitException extends Exception {}
