/* Stand-in for SERPRO's PPGD framework class serpro.ppgd.formatosexternos.txt.DocumentoTXTDefault (not available), written from this program's calls. */
package serpro.ppgd.formatosexternos.txt;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

/**
 * Documento TXT ligado a um leiaute (tipo de arquivo) e a um caminho de
 * arquivo. As linhas ficam em memória; {@link #ler()} e {@link #salvar()} as
 * trocam com o arquivo (ISO-8859-1, linhas terminadas por CR LF).
 */
public class DocumentoTXTDefault implements DocumentoTXT {

	/** Codificação dos arquivos TXT. */
	public static final String CHARSET = "ISO-8859-1";

	private static final String FIM_LINHA = "\r\n";

	private final String tipoArquivo;
	private final String path;
	private final List<String> linhas = new ArrayList<String>();

	public DocumentoTXTDefault(String pTipoArquivo, String pPath) {
		tipoArquivo = pTipoArquivo;
		path = pPath;
	}

	public List<String> arquivo() {
		return linhas;
	}

	public String getPath() {
		return path;
	}

	public String getTipoArquivo() {
		return tipoArquivo;
	}

	/** Lê as linhas do arquivo, descartando as linhas vazias do fim. */
	public void ler() throws GeracaoTxtException {
		List<String> lLidas = new ArrayList<String>();
		try (BufferedReader lLeitor = new BufferedReader(new InputStreamReader(new FileInputStream(path), CHARSET))) {
			String lLinha;
			while ((lLinha = lLeitor.readLine()) != null) {
				lLidas.add(lLinha);
			}
		} catch (IOException e) {
			throw new GeracaoTxtException("Erro ao ler o arquivo " + path + ": " + e.getMessage(), e);
		}
		while (!lLidas.isEmpty() && lLidas.get(lLidas.size() - 1).length() == 0) {
			lLidas.remove(lLidas.size() - 1);
		}
		linhas.clear();
		linhas.addAll(lLidas);
	}

	/** Grava as linhas no arquivo (substituindo-o). */
	public void salvar() throws GeracaoTxtException {
		try (Writer lEscritor = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), CHARSET))) {
			for (String lLinha : linhas) {
				lEscritor.write(lLinha);
				lEscritor.write(FIM_LINHA);
			}
		} catch (IOException e) {
			throw new GeracaoTxtException("Erro ao gravar o arquivo " + path + ": " + e.getMessage(), e);
		}
	}

	/** Os registros do tipo dado, na ordem das linhas. */
	public List getRegistrosTxt(String pTipoRegistro) throws GeracaoTxtException {
		LeiauteTxt lLeiaute = LeiauteTxt.obter(tipoArquivo);
		LeiauteTxt.DefinicaoRegistro lDef = lLeiaute.getRegistro(pTipoRegistro);
		List<RegistroTxt> lRegistros = new ArrayList<RegistroTxt>();
		for (String lLinha : linhas) {
			if (lLeiaute.getRegistroDaLinha(lLinha) == lDef) {
				RegistroTxt lReg = new RegistroTxt(tipoArquivo, pTipoRegistro);
				lReg.setLinha(lLinha);
				lRegistros.add(lReg);
			}
		}
		return lRegistros;
	}

	/** Troca a linha de índice dado pela linha do registro. */
	public void atualizarRegistros(int pIndice, RegistroTxt pRegistro) throws GeracaoTxtException {
		if (pIndice < 0 || pIndice >= linhas.size()) {
			throw new GeracaoTxtException("Linha " + pIndice + " inexistente no arquivo " + path);
		}
		linhas.set(pIndice, pRegistro.getLinha());
	}
}
