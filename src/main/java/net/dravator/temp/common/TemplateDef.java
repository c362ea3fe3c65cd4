package net.dravator.temp.common;

/** 模板定义标记 */
public interface TemplateDef {
}
