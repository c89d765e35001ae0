package dorvebex;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Runs the program in a child JVM for DorvebexTest. Arguments: the answers as digits 1 to 4
 * (button "Да" to "Нет"), the value for Sec or "" to leave it, then the six personal fields.
 * A sequence shorter than 140 closes the window after it. If the program shows a dialog, the
 * driver prints its message, removes what stands under the result file's name and answers "Yes".
 * If the program is still running afterwards, the driver exits with its own code 3.
 */
public class DorvebexDriver {

    /**
     * Digits 1 to 4 index this array after subtracting '1', so the order must match the answer
     * digits.
     */
    static final String[] BUTTONS = {"Да", "Скорее да", "Скорее нет", "Нет"};

    static JFrame frame() {
        for (Frame frame : Frame.getFrames()) {
            if ("Тест на 140 вопросов".equals(frame.getTitle())) return (JFrame) frame;
        }
        throw new IllegalStateException("no window");
    }

    /** Components of the given type in the window, in the order they were added. */
    static <T extends Component> List<T> find(Container container, Class<T> type, List<T> found) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) found.add(type.cast(component));
            if (component instanceof Container) find((Container) component, type, found);
        }
        return found;
    }

    static AbstractButton button(String text) {
        for (AbstractButton button : find(frame(), AbstractButton.class, new ArrayList<AbstractButton>())) {
            if (text.equals(button.getText())) return button;
        }
        throw new IllegalStateException("no button " + text);
    }

    static void answerDialog(Path file) throws Exception {
        while (true) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    JOptionPane pane = find((JDialog) window, JOptionPane.class, new ArrayList<JOptionPane>()).get(0);
                    System.out.println("dialog: " + pane.getMessage());
                    // Removes the directory the failure test puts at this name, so the write that
                    // "Yes" asks for can succeed.
                    Files.deleteIfExists(file);
                    // Posted to the event thread, which keeps dispatching while a modal dialog is
                    // open.
                    EventQueue.invokeLater(() -> pane.setValue(JOptionPane.YES_OPTION));
                    return;
                }
            }
            Thread.sleep(50);
        }
    }

    public static void main(final String[] arguments) throws Exception {
        Path file = Paths.get(DorvebexTest.FILE);
        // Started before the program so it is already polling when a dialog appears. A dialog
        // shown during the clicks holds the event thread, so only another thread can answer it.
        Thread watcher = new Thread(() -> {
            try {
                answerDialog(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        watcher.setDaemon(true);
        watcher.start();
        Dorvebex.main(new String[0]);
        EventQueue.invokeAndWait(() -> {
            List<JTextField> fields = find(frame(), JTextField.class, new ArrayList<JTextField>());
            // The first six text fields, in the order they were added, take arguments 2 to 7.
            for (int i = 0; i < 6; i++) fields.get(i).setText(arguments[2 + i]);
            if (!arguments[1].isEmpty()) Dorvebex.Sec = Integer.parseInt(arguments[1]);
            // '1' to '4' become indexes 0 to 3, so '3' picks "Скорее нет". doClick(0) skips the
            // press delay.
            for (char answer : arguments[0].toCharArray()) button(BUTTONS[answer - '1']).doClick(0);
            if (arguments[0].length() < 140) {
                frame().dispatchEvent(new WindowEvent(frame(), WindowEvent.WINDOW_CLOSING));
            }
        });
        // Reached only if nothing above ended the JVM. The tests expect 0, so 3 fails them.
        System.exit(3);
    }
}
