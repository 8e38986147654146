/* Stand-in for SERPRO's external program pgd-updater.jar (not available), written from this program's calls (PGDAppUpdater.execUpdate/execNavegador). */
package br.gov.serpro.updater;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Classe principal do pgd-updater.jar substituto. Não aplica a atualização:
 * apenas registra o que foi pedido (os argumentos recebidos e se o pacote
 * indicado por -tempDir/-zipFile existe) no arquivo de -logFile e na saída
 * padrão e, chamado com -U, grava a situação UpdateCompleted no estado dado
 * por -releaseUpdateProperties, como o atualizador faz ao terminar.
 */
public class ExecutavelPgdUpdater {

	public static void main(String[] pArgs) throws IOException, AtualizacaoException {
		List<String> lLinhas = new ArrayList<String>();
		lLinhas.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
				+ " pgd-updater (substituto) chamado com " + pArgs.length + " argumentos:");
		for (String lArg : pArgs) {
			lLinhas.add("  " + lArg);
		}
		String lPastaTemp = valor(pArgs, "-tempDir");
		String lZip = valor(pArgs, "-zipFile");
		if (lPastaTemp != null && lZip != null) {
			File lPacote = new File(lPastaTemp, lZip);
			lLinhas.add("  pacote " + lPacote.getAbsolutePath()
					+ (lPacote.isFile() ? ": encontrado (" + lPacote.length() + " bytes)" : ": não encontrado"));
		}
		lLinhas.add("  (substituto: nenhuma atualização aplicada)");
		String lEstado = valor(pArgs, "-releaseUpdateProperties");
		if (Arrays.asList(pArgs).contains("-U") && lEstado != null) {
			ReleaseUpdateProperties lPropriedades = ReleaseUpdateProperties.ler(new File(lEstado));
			if (lPropriedades != null) {
				lPropriedades.setUpdateStatus(ReleaseUpdateProperties.UpdateStatus.UpdateCompleted);
				lPropriedades.gravar(new File(lEstado));
				lLinhas.add("  situação UpdateCompleted gravada em " + lEstado);
			}
		}
		for (String lLinha : lLinhas) {
			System.out.println(lLinha);
		}
		String lLog = valor(pArgs, "-logFile");
		if (lLog != null) {
			try (PrintWriter lSaida = new PrintWriter(new OutputStreamWriter(new FileOutputStream(lLog, true), StandardCharsets.UTF_8))) {
				for (String lLinha : lLinhas) {
					lSaida.println(lLinha);
				}
			}
		}
	}

	/** Valor que segue a opção dada nos argumentos, ou null. */
	private static String valor(String[] pArgs, String pOpcao) {
		for (int i = 0; i < pArgs.length - 1; i++) {
			if (pOpcao.equals(pArgs[i])) {
				return pArgs[i + 1];
			}
		}
		return null;
	}
}
