// Example that plays the host's part: loads stubs/host.properties, opens the About Spring config
// and evaluates the About functions named on the command line (both when none is named).
package com.torneno.example;

import com.torneno.about.AboutSpringConfig;
import com.torneno.common.config.LegacyServiceProvider;
import com.torneno.content.ExtendedContentService;
import com.torneno.core.expr.AppianScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;
import com.torneno.core.expr.portable.Value;
import com.torneno.type.json.JsonConverter;
import com.torneno.type.json.JsonContext;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public final class AboutExample {
  private AboutExample() {
  }

  public static void main(String[] args) throws Exception {
    Properties settings = new Properties();
    try (InputStream in = new FileInputStream("stubs/host.properties")) {
      settings.load(in);
    }
    settings.forEach((key, value) -> {
      if (System.getProperty((String) key) == null) {
        System.setProperty((String) key, (String) value);
      }
    });
    String[] names = args.length > 0 ? args
        : new String[] {"aboutInfo_appian_internal", "exportAboutInfo_appian_internal"};
    try (AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext(AboutSpringConfig.class)) {
      FunctionSupplier supplier = spring.getBean(FunctionSupplier.class);
      ExtendedContentService contentService = spring.getBean(LegacyServiceProvider.class).getExtendedContentService();
      AppianScriptContext context = new AppianScriptContext(Locale.getDefault(), TimeZone.getDefault());
      for (String name : names) {
        Function function = supplier.getFunctions().get(new Id(Domain.SYS, name));
        if (function == null) {
          System.out.println(name + ": no such function");
          continue;
        }
        Value<?> result = function.eval(new EvalPath(), new Value[0], context);
        System.out.println(name + ": " + JsonConverter.toJson(result.toTypedValue(), new JsonContext(null)));
        if (result.getValue() instanceof Integer) {
          ExtendedContentService.StoredDocument stored = contentService.getStoredDocument(((Integer) result.getValue()).longValue());
          System.out.println("document name: " + stored.document.getName());
          System.out.println(stored.text);
        }
      }
    }
  }
}
