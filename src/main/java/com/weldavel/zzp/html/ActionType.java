/*
 * Lists the editor actions, each pairing a command name for the page editor with a panel label;
 * only the four text-style actions have non-empty labels.
 */
package com.weldavel.zzp.html;

/**
 * 编辑器的操作，command 为 document.execCommand 的命令名，label 为字体面板上显示的文字
 */
public enum ActionType {
    BOLD("bold", "粗体"),
    ITALIC("italic", "斜体"),
    UNDERLINE("underline", "下划线"),
    STRIKETHROUGH("strikeThrough", "删除线"),
    UNDO("undo", ""),
    REDO("redo", ""),
    FORE_COLOR("foreColor", ""),
    BACK_COLOR("hiliteColor", ""),
    /**
     * Has no command, so getCommand returns null here and callers must branch on this action
     * instead of passing the command on.
     */
    LINE_HEIGHT(null, ""),
    IMAGE("insertImage", ""),
    LINK("createLink", ""),
    TABLE("insertHTML", "");

    private final String command;
    private final String label;

    ActionType(String command, String label) {
        this.command = command;
        this.label = label;
    }

    public String getCommand() {
        return command;
    }

    public String getLabel() {
        return label;
    }
}
