package m3;

/**
 * 定义线程类型。
 */
public enum ThreadType {
    /** 主线程 */
    MAIN,

    /** UI 线程 */
    UI,

    /** 工作线程 */
    WORKER
}
