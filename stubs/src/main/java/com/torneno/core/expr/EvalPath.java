// Stand-in for the host's evaluation path; the About functions do not read it.
package com.torneno.core.expr;

public class EvalPath {
}
