/*
 * Holds a nested Builder class that declares no members.
 */
package com.norvidor.utils.folder;

/**
 * @Description:
 * 创造者模式：通常是实现一个接口，用来构造复杂对象
 * 创造者模式适合用于一个对象的构造较复杂的情况，使用该模式可以降低耦合性
 */
public class FolderBuilder {

    public static class Builder {

    }

}
