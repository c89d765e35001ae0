/*
 * Tests the 140-statement Swing questionnaire in two ways: one test starts the program inside this
 * JVM and clicks its buttons directly. The others run DorvebexDriver in a child JVM inside a fresh
 * directory, then read the semicolon-separated result file named by FILE. Together they check the
 * stored scores, the header and row format, the mark column, recovery from a failed write, and
 * that closing early leaves no file.
 */
package dorvebex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DorvebexTest {

    /**
     * Passed to the driver as arguments 2 to 7; they reappear as the first six columns of the
     * result row.
     */
    static final String[] FIELDS = {"Лицей", "7Б", "A17", "м", "14", "12.12.2026"};
    /**
     * The driver resolves this same name, so test and child agree on where the result lies.
     */
    static final String FILE = "C:\\test\\A17_Лицей_результат_140.csv";

    @TempDir
    Path tmp;

    static String repeat(String text, int times) {
        // new char[times] holds times NUL characters, each replaced by text; for example,
        // repeat("1234", 35) yields the 140 digits of a full run.
        return new String(new char[times]).replace("\0", text);
    }

    static List<String> labels() {
        List<String> texts = new ArrayList<>();
        for (JLabel label : DorvebexDriver.find(DorvebexDriver.frame(), JLabel.class, new ArrayList<JLabel>())) {
            texts.add(label.getText());
        }
        return texts;
    }

    /** Runs DorvebexDriver in a child JVM in the given directory and returns its exit code. */
    int run(Path work, String answers, String sec) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), "dorvebex.DorvebexDriver", answers, sec));
        command.addAll(Arrays.asList(FIELDS));
        ProcessBuilder builder = new ProcessBuilder(command).directory(work.toFile())
                .redirectErrorStream(true).redirectOutput(tmp.resolve("log").toFile());
        builder.environment().put("LC_ALL", "C.UTF-8");
        Process process = builder.start();
        // A forcibly killed child ends with a nonzero code, so a hang fails the assertion instead
        // of blocking the test. The driver's own exit code is 3, so 0 means the program itself
        // exited.
        if (!process.waitFor(60, TimeUnit.SECONDS)) process.destroyForcibly().waitFor();
        return process.exitValue();
    }

    static String read(Path file) throws Exception {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    String mark(String answers, String sec) throws Exception {
        Path work = Files.createTempDirectory(tmp, "run");
        assertEquals(0, run(work, answers, sec));
        // Row 1 is the data row after the header, and column 6 is "Метка".
        return read(work.resolve(FILE)).split("\r\n")[1].split(";")[6];
    }

    @Test
    void startShowsFirstStatementAndButtonsStoreScores() throws Exception {
        Dorvebex.main(new String[0]);
        assertEquals(6, DorvebexDriver.find(DorvebexDriver.frame(), JTextField.class, new ArrayList<JTextField>()).size());
        assertTrue(labels().contains("1. Мое слово всегда совпадает с делом."));
        EventQueue.invokeAndWait(() -> {
            for (String text : DorvebexDriver.BUTTONS) DorvebexDriver.button(text).doClick(0);
        });
        // Buttons "Да" to "Нет" store 3, 2, 1 and 0.
        assertArrayEquals(new int[] {3, 2, 1, 0}, Arrays.copyOf(Dorvebex.Answers, 4));
        assertTrue(labels().contains("5. После того как я проиграю в какую-нибудь игру я долго не могу успокоиться."));
    }

    @Test
    void lastAnswerWritesFileAndExits() throws Exception {
        Path work = Files.createDirectory(tmp.resolve("work"));
        assertEquals(0, run(work, repeat("1234", 35), "620"));
        StringBuilder header = new StringBuilder("Образовательная организация;Класс / Учебная группа;"
                + "Индивидуальный шифр;Пол;Возраст;Время тестирования;Метка;");
        for (int i = 1; i <= 140; i++) header.append(i).append(';');
        assertEquals(header + "\r\nЛицей;7Б;A17;м;14;12.12.2026;0;" + repeat("3;2;1;0;", 35), read(work.resolve(FILE)));
    }

    @Test
    void markFlagsFastRunsLongRunsAndOverusedButtons() throws Exception {
        // 140 answers with 98 fours and 42 ones; the longest runs are 25 fours and 17 ones.
        String valid = repeat("4", 25) + "1" + repeat("4441", 24) + "4" + repeat("1", 17);
        assertEquals("0", mark(valid, "620"));
        // Same counts, but the opening run grows to 26 and the closing run of ones to 18.
        assertEquals("1", mark(repeat("4", 26) + "1" + repeat("4441", 24) + repeat("1", 17), "620"));
        // Runs stay short, but button 4 is used 99 times.
        assertEquals("1", mark(repeat("4", 25) + "1" + repeat("4441", 24) + "44" + repeat("1", 16), "620"));
        // The same valid answers are flagged when Sec drops from 620 to 619.
        assertEquals("1", mark(valid, "619"));
    }

    @Test
    void failedWriteIsReportedAndWrittenAgainOnRequest() throws Exception {
        Path work = Files.createDirectory(tmp.resolve("work"));
        // A directory under the result name makes the first write fail. The dialog handler removes
        // it and answers Yes, so the retry creates a regular file.
        Files.createDirectory(work.resolve(FILE));
        assertEquals(0, run(work, repeat("1234", 35), ""));
        String log = read(tmp.resolve("log"));
        assertTrue(log.contains("SEVERE") && log.contains("dialog: Не удалось записать файл результата"));
        assertTrue(Files.isRegularFile(work.resolve(FILE)));
    }

    @Test
    void closingEarlyExitsWithoutFile() throws Exception {
        Path work = Files.createDirectory(tmp.resolve("work"));
        assertEquals(0, run(work, "12", ""));
        assertArrayEquals(new String[0], work.toFile().list());
    }
}
