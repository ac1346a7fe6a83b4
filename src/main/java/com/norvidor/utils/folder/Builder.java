package com.norvidor.utils.folder;

/**
 * @Description: Builder 的抽象接口，规范产品的组建；一般是由子类实现
 */
public interface Builder {

    /**
     * create app base folder
     */
    public void createBasePath(String basePath);

    /**
     * 创建临时文件存储目录
     */
    public void createTempPath(String tmpPath);

}
