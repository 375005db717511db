/*
 * Immutable description of a tool: a name, a description, input and output schemas held as
 * strings, and an MCPToolAnnotations value. MCPTool.definition returns one, and
 * MCPToolsRegistry.getTools returns a list of them. Equality, hashing and printing cover all five
 * fields in declaration order.
 */
package com.mapbox.common;

import com.mapbox.bindgen.RecordUtils;

import java.io.Serializable;
import java.util.Objects;

public class MCPToolDefinition implements Serializable {

  private final String name;

  private final String description;

  /**
   * Kept as a raw string, and nothing here parses or checks it.
   */
  private final String inputSchemaJson;

  private final MCPToolAnnotations annotations;

  private final String outputSchemaJson;

  static {
    BaseMapboxInitializer.init(MapboxSDKCommonInitializerImpl.class);
  }

  /**
   * Note the parameter order: annotations comes fourth, between the input and output schemas,
   * matching the field order.
   */
  public MCPToolDefinition(String name, String description, String inputSchemaJson,
      MCPToolAnnotations annotations, String outputSchemaJson) {
    this.name = name;
    this.description = description;
    this.inputSchemaJson = inputSchemaJson;
    this.annotations = annotations;
    this.outputSchemaJson = outputSchemaJson;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getInputSchemaJson() {
    return inputSchemaJson;
  }

  public MCPToolAnnotations getAnnotations() {
    return annotations;
  }

  public String getOutputSchemaJson() {
    return outputSchemaJson;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    MCPToolDefinition other = (MCPToolDefinition) o;
    if (!Objects.equals(name, other.name)) return false;
    if (!Objects.equals(description, other.description)) return false;
    if (!Objects.equals(inputSchemaJson, other.inputSchemaJson)) return false;
    // Annotation equality is whatever MCPToolAnnotations.equals decides, since Objects.equals
    // delegates to it for non-null values.
    if (!Objects.equals(annotations, other.annotations)) return false;
    if (!Objects.equals(outputSchemaJson, other.outputSchemaJson)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the same five fields as equals, in the same order.
    return Objects.hash(name, description, inputSchemaJson, annotations, outputSchemaJson);
  }

  @Override
  public String toString() {
    // Produces [name: ..., description: ..., inputSchemaJson: ..., annotations: ...,
    // outputSchemaJson: ...], with each value rendered by RecordUtils.fieldToString.
    StringBuilder result = new StringBuilder("[");
    result.append("name: ");

    result.append(RecordUtils.fieldToString(name));
    result.append(", description: ");

    result.append(RecordUtils.fieldToString(description));
    result.append(", inputSchemaJson: ");

    result.append(RecordUtils.fieldToString(inputSchemaJson));
    result.append(", annotations: ");

    result.append(RecordUtils.fieldToString(annotations));
    result.append(", outputSchemaJson: ");

    result.append(RecordUtils.fieldToString(outputSchemaJson));
    result.append("]");


    return result.toString();
  }
}
