// Stand-in for the host's expression function.
package com.torneno.core.expr.fn;

import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Value;

public abstract class Function {
  public abstract Value eval(EvalPath evalPath, Value[] value, AppianScriptContext context) throws ScriptException;
}
