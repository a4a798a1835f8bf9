// Stand-in for the lanbelor GWT framework (outside code that cannot be had).
package com.lanbelor.gwt.module.rebind;

import com.google.gwt.core.ext.BadPropertyValueException;
import com.google.gwt.core.ext.Generator;
import com.google.gwt.core.ext.GeneratorContext;
import com.google.gwt.core.ext.TreeLogger;
import com.google.gwt.core.ext.UnableToCompleteException;
import com.google.gwt.core.ext.typeinfo.JClassType;
import com.google.gwt.core.ext.typeinfo.TypeOracle;
import com.google.gwt.user.rebind.ClassSourceFileComposerFactory;
import com.google.gwt.user.rebind.SourceWriter;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Generates the MainModuleFactories implementation: the modules of every factory named in the
 * configuration property "lanbelor.mainModuleFactories", in the order of the property.
 */
public class MainModuleFactoriesGenerator extends Generator {
  static final String PROPERTY = "lanbelor.mainModuleFactories";

  @Override
  public String generate(TreeLogger logger, GeneratorContext context, String typeName) throws UnableToCompleteException {
    TypeOracle typeOracle = context.getTypeOracle();
    JClassType type = typeOracle.findType(typeName);
    if (type == null) {
      logger.log(TreeLogger.ERROR, "Unknown type " + typeName);
      throw new UnableToCompleteException();
    }

    List<String> factories = new ArrayList<String>();
    try {
      for (String name : context.getPropertyOracle().getConfigurationProperty(PROPERTY).getValues()) {
        if (name != null && !name.trim().isEmpty()) {
          JClassType factory = typeOracle.findType(name.trim());
          if (factory == null) {
            logger.log(TreeLogger.ERROR, "Module factory " + name + " named in " + PROPERTY + " is unknown");
            throw new UnableToCompleteException();
          }
          factories.add(factory.getQualifiedSourceName());
        }
      }
    } catch (BadPropertyValueException e) {
      logger.log(TreeLogger.ERROR, "Configuration property " + PROPERTY + " is not defined", e);
      throw new UnableToCompleteException();
    }

    String packageName = type.getPackage().getName();
    String className = type.getSimpleSourceName() + "Generated";
    PrintWriter printWriter = context.tryCreate(logger, packageName, className);
    if (printWriter != null) {
      ClassSourceFileComposerFactory composer = new ClassSourceFileComposerFactory(packageName, className);
      composer.addImport("java.util.ArrayList");
      composer.addImport("java.util.List");
      composer.addImport("com.lanbelor.gwt.module.Module");
      composer.addImplementedInterface(type.getQualifiedSourceName());
      SourceWriter writer = composer.createSourceWriter(context, printWriter);
      writer.println("public List<Module<?>> getMainModules() {");
      writer.indent();
      writer.println("List<Module<?>> modules = new ArrayList<Module<?>>();");
      for (String factory : factories) {
        writer.println("modules.addAll(new " + factory + "().getModules());");
      }
      writer.println("return modules;");
      writer.outdent();
      writer.println("}");
      writer.commit(logger);
    }
    return packageName + "." + className;
  }
}
