/*
 * Opens the About Spring context and checks that its function supplier holds exactly two
 * functions, each under its SYS-domain id. Lookups with freshly built Id objects work because Id
 * equality compares the domain and the name.
 */
package com.torneno.about;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.FunctionSupplier;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class AboutSpringConfigTest {
  @Test
  void contextSuppliesBothFunctionsUnderTheirIds() {
    try (AnnotationConfigApplicationContext spring = new AnnotationConfigApplicationContext(AboutSpringConfig.class)) {
      Map<Id, Function> functions = spring.getBean(FunctionSupplier.class).getFunctions();
      assertEquals(2, functions.size());
      assertInstanceOf(AboutPageFunction.class, functions.get(new Id(Domain.SYS, "aboutInfo_appian_internal")));
      assertInstanceOf(AboutPageExportFunction.class, functions.get(new Id(Domain.SYS, "exportAboutInfo_appian_internal")));
    }
  }
}
