package app.service;

/** 服务的动态配置 */
public interface Hook {
}
