/*
 * Builds the rural-activity cash book printout entirely inside the constructor. For each selected
 * month it turns the month's entries into rows with entry, exit and running balance, and fills one
 * Jasper report per month. It can also fill an opening report from the declaration's
 * identification data and an XML data source, and a closing report the same way. It then merges
 * all filled reports into one document, renumbers the pages, and shows, exports to PDF or prints
 * it depending on the operation type. The month loop has to run before the opening and closing
 * pages, because it sets the first and last entry dates and the page count that those pages read.
 */
package serpro.atividaderural.impressao;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.fill.JRTemplatePrintText;

import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Conta;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.Escrituracao;
import serpro.atividaderural.entidades.livrocaixa.escrituracao.MesEscrituracao;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Identificacao;
import serpro.atividaderural.entidades.livrocaixa.identificacao.Inscricao;
import serpro.atividaderural.util.AtividadeRuralUtil;
import serpro.ppgd.app.ConstantesIf;
import serpro.ppgd.formatosexternos.PPGDJasperViewer;
import serpro.ppgd.negocio.ConstantesGlobais;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;
import serpro.ppgd.negocio.util.FabricaTratamentoErro;

public class ImpressaoLivroCaixa {

	/**
	 * Filled JasperPrint objects in the order their pages will appear: monthly reports in month
	 * order, the opening report inserted at index 0 and the closing report appended last; the
	 * merge step uses the first element as the base document.
	 */
	public ArrayList relatorios = new ArrayList();
	public String titulo;
	public String relatorioJasper;
	public String subRelatorioJasper;
	public JasperPrint impressao;
	/**
	 * Starts as the construction time and is replaced by the date of the first entry processed
	 * (sequence number 1) in any selected month; the opening page shows it as a long date, so with
	 * no entries at all it keeps the construction time.
	 */
	public Date dataPrimeiroLancamento = new Date();
	/**
	 * Overwritten by every processed entry, so it ends as the date of the last entry of the last
	 * selected month that has entries; the closing page prints it.
	 */
	public Date dataUltimoLancamento = new Date();

	/**
	 * Construtor
	 * 
	 * @param aTitulo
	 *            - Titulo do report.
	 * @param aRelatorioJasper
	 *            - Report a ser preenchido (JRXML do livro caixa).
	 * @param aSubRelatorioJasper
	 *            - Caminho para a pasta de recuros.
	 * @param nome
	 *            - Nome do contribuinte.
	 * @param declaracao
	 *            - Declaração de atividade rural.
	 * @param selecao
	 *            - Seleção de meses, abertura e encerramento.
	 * @param tipoOperacao
	 *            - Tipo de operação (Imprimir, Gerar PDF ou Visualizar).
	 * @param pathIds
	 *            path com o xml da declaração.
	 * @param aRelatorioAbertura
	 *            - Caminho para o report de abertura.
	 * @param aRelatorioEncerramento
	 *            - Caminho para o report de encerramento.
	 * @param cpf
	 *            - Cpf do contribuinte.
	 */
	public ImpressaoLivroCaixa(String aTitulo, String aRelatorioJasper, String aSubRelatorioJasper, String nome,
	    DeclaracaoAtividadeRural declaracao, boolean[] selecao, int tipoOperacao, String pathIds,
	    String aRelatorioAbertura, String aRelatorioEncerramento, String cpf) {

		// Obtém a escrituração.
		Escrituracao escrituracao = declaracao.getEscrituracao();

		// Parâmetros utilizados pelos reports.
		Map parametros = new HashMap();
		// One map is shared by the opening and closing fills; the closing fill reuses every key
		// and only overwrites the date keys before its own fill.
		Map parametrosAbertura = new HashMap();
		// Maps each Conta to the balance computed for its row; a value found here is always
		// replaced by the freshly recomputed total before the row is built.
		Hashtable<Conta, Valor> hashSaldo = new Hashtable<Conta, Valor>();
		SimpleDateFormat data = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat hora = new SimpleDateFormat("HH:mm:ss");
		// Generation date and time, formatted once and passed to both the monthly reports and the
		// opening/closing reports.
		String strData = data.format(new Date(System.currentTimeMillis()));
		String strHora = hora.format(new Date(System.currentTimeMillis()));

		parametros.put("nome", nome);
		parametros.put("path", aSubRelatorioJasper);
		parametros.put("data", strData);
		parametros.put("hora", strHora);
		parametros.put("cpf", cpf);

		// The country parameter is the value at index 1 of the country field's current content.
		parametros.put("pais", declaracao.getIdentificadorDeclaracao().getPais()
		    .getConteudoAtual(1));

		parametrosAbertura.put("cpf", cpf);

		// Pages produced by the monthly fills; two more are added later for the opening and
		// closing pages, and the total goes into "texto_paginas".
		int qtdPags = 0;

		// Itera todos os meses da escrituração.
		int i = 0;
		// Sequence number that runs across all selected months, starting at 1; it becomes the row
		// number of each entry and marks the first entry for dataPrimeiroLancamento.
		int qtdContaEscrituracao = 1;
		// i is the 0-based month position and indexes selecao; selecao needs one slot per month
		// plus index 12, which is read after the loop for the opening and closing pages.
		for (Iterator iteratorEscrituracao = escrituracao.getColecaoEscrituracao().itens().iterator(); iteratorEscrituracao
		    .hasNext();) {

			MesEscrituracao mesEscrituracao = (MesEscrituracao) iteratorEscrituracao.next();
			// Runs for every month, selected or not, and runs before the items are copied, so
			// anything it drops gets no row and is left out of the balances.
			mesEscrituracao.excluirRegistrosEmBranco();

			ArrayList colContas = new ArrayList();
			colContas.addAll(mesEscrituracao.itens());
			// Sorted by Conta's natural ordering; the balance code below sorts the same items the
			// same way, so index rowPosition there points at the same entry this iterator returns.
			Collections.sort(colContas);
			// Se o mês estiver selecionado.
			if (selecao[i]) {
				String saldo;

				Iterator iteratorContaEscrituracao = colContas.iterator();

				// Position of the current entry within the month's sorted list, reset to 0 for
				// each month.
				int rowPosition = 0;

				ArrayList lancamentos = new ArrayList();
				// Itera todos as contas do mês
				while (iteratorContaEscrituracao.hasNext()) {
					Conta conta = (Conta) iteratorContaEscrituracao.next();
					// Obtém os valores de entrada e de saída.
					String entrada;
					if (qtdContaEscrituracao == 1) {
						dataPrimeiroLancamento = conta.getData().asDate();
					}
					// Entries are classified by the first character of the type code. Codes
					// starting like the 100000 type always show their value as an entry. Codes
					// starting like the 500000 type show it only when the value is zero or
					// positive. Every other code leaves the entry column blank.
					if (conta.getCodTipoContaSelecao().asString().startsWith(Conta.COD_TIPO_CONTA_100000.substring(0, 1))) {
						entrada = conta.getValor().formatado();
					}
					else if (conta.getCodTipoContaSelecao().asString().startsWith(Conta.COD_TIPO_CONTA_500000.substring(0, 1))) {
						if (conta.getValor().comparacao(">=", "0")) {
							entrada = conta.getValor().formatado();
						}
						else {
							entrada = "";
						}
					}
					else {
						entrada = "";
					}

					String saida;
					// The exit column shows the value for codes starting like the 200000, 300000
					// or 400000 types. For the 500000 type it shows the value only when it is
					// negative, e.g. -150,00 shows "150,00" as an exit and nothing as an entry.
					if (conta.getCodTipoContaSelecao().asString().startsWith(Conta.COD_TIPO_CONTA_200000.substring(0, 1))
						|| conta.getCodTipoContaSelecao().asString().startsWith(Conta.COD_TIPO_CONTA_300000.substring(0, 1))
						|| conta.getCodTipoContaSelecao().asString().startsWith(Conta.COD_TIPO_CONTA_400000.substring(0, 1))) {
						saida = conta.getValor().formatado();
					}
					else if (conta.getCodTipoContaSelecao().asString().startsWith(Conta.COD_TIPO_CONTA_500000.substring(0, 1))) {
						// Valor negativo é exibido como saída, sem o sinal.
						if (conta.getValor().comparacao("<", "0")) {
							Valor valor = new Valor();
							// Dropping the first character of the string form removes the leading
							// minus sign of a negative value.
							valor.setConteudo(conta.getValor().asString().substring(1));
							saida = valor.formatado();
						}
						else {
							saida = "";
						}
					}
					else {
						saida = "";
					}

					// Obtém o saldo acumulado.

					ArrayList listaOrdenadaPorData = new ArrayList();
					Valor total = new Valor();

					// Month list as an array; meses[k] is taken as month k+1, so the list must be
					// in calendar order starting with January.
					Object[] meses = declaracao.getEscrituracao().getColecaoEscrituracao().recuperarLista().toArray();

					// Adds the saldo of every month before the entry's own month. For example, an
					// entry whose month is "03" runs j = 1..2 and adds meses[0] and meses[1]; a
					// January entry adds nothing.
					for (int j = 1; j < Integer.parseInt(conta.getData().getMes()); j++) {
						total.append('+', ((MesEscrituracao) meses[j - 1]).getSaldo());
					}

					listaOrdenadaPorData.addAll(mesEscrituracao.itens());

					Collections.sort(listaOrdenadaPorData);

					int posDaConta = -1;

					// Entry at the current row position in a fresh sorted copy of the month; its
					// balance includes every entry up to and including this one.
					Conta contaAtual = (Conta) listaOrdenadaPorData.get(rowPosition);
					posDaConta = rowPosition;

					Valor v = hashSaldo.get(contaAtual);

					if (v != null) {
						saldo = v.formatado();

					}

					Conta lConta;
					// Adds the month's entries 0..posDaConta to the carried balance: types 1 and 5
					// add their value and types 2, 3 and 4 subtract it. Example: previous months
					// total 1000, then a type-1 entry of 200 and a type-2 entry of 50 give 1200 on
					// the first row and 1150 on the second.
					for (int j = 0; j <= posDaConta; j++) {

						lConta = (Conta) listaOrdenadaPorData.get(j);
						/**
						 * Caso a categoria seja Ativo, o valor da conta será
						 * somado ao saldo.
						 */
						if (lConta.getCodTipoContaSelecao().asString().startsWith(Conta.COD_TIPO_CONTA_100000.substring(0, 1))) {
							// Ativos
							total = total.operacao('+', lConta.getValor());
						}

						/**
						 * Caso a categoria seja Passivo, Contas de resultados
						 * ou contas de compensação, o valor da conta será
						 * subtraído ao saldo.
						 */
						else if (lConta.getCodTipoContaSelecao().asString().startsWith(Conta.COD_TIPO_CONTA_200000.substring(0, 1))
						    || lConta.getCodTipoContaSelecao().asString().startsWith(Conta.COD_TIPO_CONTA_300000.substring(0, 1))
						    || lConta.getCodTipoContaSelecao().asString().startsWith(Conta.COD_TIPO_CONTA_400000.substring(0, 1))) {
							Valor valor = new Valor();

							valor.setConteudo(lConta.getValor().asString());
							total = total.operacao('-', valor);
						}
						/**
						 * Caso a categoria seja Receita, o valor da conta será
						 * somado ao saldo.
						 */
						else if (lConta.getCodTipoContaSelecao().asString().startsWith(Conta.COD_TIPO_CONTA_500000.substring(0, 1))) {
							total = total.operacao('+', lConta.getValor());
						}

					}


					// Caches this row's balance under its Conta, and the same total, formatted,
					// becomes the row's saldo column.
					hashSaldo.put(contaAtual, total);
					saldo = total.formatado();

					// Adiciona o lançamento a lista.
					Lancamento lanc = new Lancamento(String.valueOf(qtdContaEscrituracao), conta.getData()
					    .getConteudoFormatado().split("\\ ")[0], conta.getCodTipoContaSelecao().naoFormatado() + " - "
					    + declaracao.getEscrituracao().obterDescricaoTipoContaPorCodigo(
					        conta.getCodTipoContaSelecao().getConteudoFormatado()), conta.getHistorico().getConteudoFormatado(), entrada,
					    saida, saldo);
					lancamentos.add(lanc);
					dataUltimoLancamento = conta.getData().asDate();
					qtdContaEscrituracao++;
					rowPosition++;
				}

				ArrayList registros = new ArrayList();

				// One LivroCaixa bean per month carries the month index, exercise year, rows and
				// monthly totals; registros holds only this bean, so each monthly fill sees a
				// single record.
				LivroCaixa livro = new LivroCaixa(i, ConstantesGlobais.EXERCICIO, lancamentos);
				livro.setAdiantamentosRecebidos(mesEscrituracao.getTotalAdiantamentoRecebidoContaVenda()
				    .getConteudoFormatado());
				livro
				    .setAdiantamentosRecursos(mesEscrituracao.getTotalAdiantamentoRecursosFinanceiros().getConteudoFormatado());
				livro.setDespesaAR(mesEscrituracao.getTotalDespesaCusteioInvestimentos().getConteudoFormatado());
				livro.setDespesasDedutiveis(mesEscrituracao.getTotalDespesaCusteioInvestimentos().getConteudoFormatado());
				livro.setDespesasNaoDedutiveis(mesEscrituracao.getTotalDespesasNaoDedutiveis().getConteudoFormatado());
				livro.setReceitaAR(mesEscrituracao.getTotalReceitaDaAtividadeRural().getConteudoFormatado());
				// getSaldoAcumuladoAteMes receives the 1-based month number (i + 1).
				livro.setSaldoAcumuladoAteMesAnterior(escrituracao.getSaldoAcumuladoAteMes(i + 1).formatado());
				registros.add(livro);

				RelLivroCaixaDataSource ds = new RelLivroCaixaDataSource(registros);

				JasperPrint relatorio;

				// The template is loaded through the system class loader for every selected month.
				// A fill error is printed and that month is skipped, so it adds no pages while the
				// other months carry on.
				try (InputStream streamRel = ClassLoader.getSystemClassLoader().getResourceAsStream(aRelatorioJasper)) {
					relatorio = JasperFillManager.fillReport(streamRel, parametros, ds);
					qtdPags += relatorio.getPages().size();

					relatorios.add(relatorio);
				}
				catch (JRException | IOException e) {
					e.printStackTrace();
				}

			}

			i++;
		}

		// selecao[12] turns the opening and closing pages on or off together.
		if (selecao[12]) {
			// Páginas de abertura e encerramento.
			try {
				// Há mais duas páginas (de abertura e encerramento).
				qtdPags = qtdPags + 2;
				// Page total shown on the opening page: all monthly pages plus the two extra
				// pages.
				parametrosAbertura.put("texto_paginas", qtdPags + "");

				String nomePais = "BRASIL";
				String endereco = "";
				String complemento = "";
				String municipio = "";
				String dddTelefone = "";
				String numero = "";
				String numTelefone = "";
				String dddFax = "";
				String numFax = "";
				String bairro = "";
				String uf = "";
				String nomeMoeda = "";
				String ieInscricaoUF = "";
				String ieNomeImovelMunicipio = "";
				String ieNirf = "";
				String cep = "";
				String anoCal = ConstantesGlobais.EXERCICIO;

				// The default "BRASIL" stays only when the country code equals "105"; any other
				// code replaces it with the country's description at index 1.
				if (!declaracao.getIdentificadorDeclaracao().getPais().asString().equals("105"))
					nomePais = declaracao.getIdentificadorDeclaracao().getPais().getConteudoAtual(1);

				endereco = declaracao.getIdentificacao().getTipoLogradouro().asString() + " "
				    + declaracao.getIdentificacao().getLogradouro().asString();

				complemento = declaracao.getIdentificacao().getComplemento().asString();

				municipio = declaracao.getIdentificacao().getMunicipio().getConteudoAtual(1);

				dddTelefone = declaracao.getIdentificacao().getDddTelefone().asString();

				numero = declaracao.getIdentificacao().getNumero().asString();

				numTelefone = declaracao.getIdentificacao().getNumTelefone().asString();

				dddFax = declaracao.getIdentificacao().getDddFax().asString();

				numFax = declaracao.getIdentificacao().getNumFax().asString();

				bairro = declaracao.getIdentificacao().getBairro().asString();

				uf = declaracao.getIdentificacao().getUf().asString();

				nomeMoeda = declaracao.getIdentificadorDeclaracao().getNomeMoeda().asString();

				ArrayList inscricoes = new ArrayList();
				// Each state registration appends one line to each of three newline-joined text
				// columns and one ItemInscricao bean to the list. For example, two registrations
				// give two lines in the "registration / UF" column.
				for (int indice = 0; indice < declaracao.getIdentificacao().getInscricoesEstaduais().recuperarLista().size(); indice++) {
					String quebraExtraDeLinha = "";
					Inscricao insc = declaracao.getIdentificacao().getInscricoesEstaduais().recuperarLista().get(indice);

					ieInscricaoUF = ieInscricaoUF + insc.getInscricao().getConteudoFormatado() + " / "
					    + insc.getUf().getConteudoFormatado() + "\n";
					ieNomeImovelMunicipio = ieNomeImovelMunicipio + insc.getNomeImovel().naoFormatado() + "\n";

					ieNirf = ieNirf + insc.getCIB().getConteudoFormatado() + "\n";
					inscricoes.add(new ItemInscricao(insc.getInscricao().asString(), insc.getNomeImovel().asString(), insc
					    .getCIB().formatado(), insc.getUf().asString()));
				}
				cep = declaracao.getIdentificacao().getCep().asString();
				parametrosAbertura.put("data_extenso", formataMes(getDataPorExtenso(dataPrimeiroLancamento)));
				parametrosAbertura.put("pais", nomePais);
				parametrosAbertura.put("nome", nome);
				parametrosAbertura.put("endereco", endereco);
				parametrosAbertura.put("complemento", complemento);
				parametrosAbertura.put("municipio", municipio);
				parametrosAbertura.put("numero", numero);
				parametrosAbertura.put("dddTelefone", dddTelefone);
				parametrosAbertura.put("numTelefone", numTelefone);
				parametrosAbertura.put("bairro", bairro);
				parametrosAbertura.put("uf", uf);
				parametrosAbertura.put("nomeMoeda", nomeMoeda);
				parametrosAbertura.put("ieInscricaoUF", ieInscricaoUF);
				parametrosAbertura.put("ieNomeImovelMunicipio", ieNomeImovelMunicipio);
				parametrosAbertura.put("ieNirf", ieNirf);
				// Opening and closing get separate bean data sources over the same list, because a
				// JasperReports data source is used up as it is iterated.
				parametrosAbertura.put("inscricoesAbertura", new JRBeanCollectionDataSource(inscricoes));
				parametrosAbertura.put("inscricoesEncerramento", new JRBeanCollectionDataSource(inscricoes));
				parametrosAbertura.put("Teste", inscricoes);
				parametrosAbertura.put("cep", cep);
				parametrosAbertura.put("anoCal", anoCal);
				parametrosAbertura.put("data", strData);
				parametrosAbertura.put("hora", strHora);

				int qtdeInscricoes = declaracao.getIdentificacao().getInscricoesEstaduais().recuperarLista().size();
				// Below 10 registrations the quantity question is hidden; from 10 upward it is
				// shown and marked according to the declaration's answer.
				if (qtdeInscricoes < 10) {
					parametrosAbertura.put("mostrarPerguntaQuantidadeInscricoes", "0");
				}
				else {
					parametrosAbertura.put("mostrarPerguntaQuantidadeInscricoes", "1");
					if (declaracao.getIdentificacao().getPossuiMaisDe10InscricoesEstaduais().asString()
					    .equals(Identificacao.SIM_POSSUI_MAIS_DE_10_INSCRICOES_ESTADUAIS)) {
						parametrosAbertura.put("marcarPerguntaQuantidadeInscricoes", "1");
					}
					else {
						parametrosAbertura.put("marcarPerguntaQuantidadeInscricoes", "0");
					}
				}
				// Data source over the declaration XML at pathIds with the expression "/classe"; a
				// new one is built for the closing fill because each fill reads its data source
				// through to the end.
				JRXmlDataSourceLivroCaixa xmlDataSource = new JRXmlDataSourceLivroCaixa(pathIds, "/classe");

				try (InputStream streamRel = ClassLoader.getSystemClassLoader().getResourceAsStream(aRelatorioAbertura)) {
					JasperPrint printAbertura = JasperFillManager.fillReport(streamRel, parametrosAbertura, xmlDataSource);
					// Index 0 puts the opening page before every monthly page in the merged
					// document.
					relatorios.add(0, printAbertura);
				}

				/**
				 * Início página de encerramento
				 */
				parametrosAbertura.put("data_extenso", formataMes(getDataPorExtenso(dataUltimoLancamento)));
				// Both date keys now hold the last entry's long date, so the closing fill uses it
				// wherever the opening fill used the first entry's date.
				parametrosAbertura.put("ultimo_lancamento", formataMes(getDataPorExtenso(dataUltimoLancamento)));
				JRXmlDataSourceLivroCaixa xmlDataSource2 = new JRXmlDataSourceLivroCaixa(pathIds, "/classe");

				try (InputStream streamRel2 = ClassLoader.getSystemClassLoader().getResourceAsStream(aRelatorioEncerramento)) {
					JasperPrint printEncerramento = JasperFillManager.fillReport(streamRel2, parametrosAbertura, xmlDataSource2);
					// Appended last, so the closing page follows all monthly pages.
					relatorios.add(printEncerramento);
				}

				/**
				 * Fim página de encerramento
				 */

			}
			catch (JRException | IOException e) {
				// An error here stops the rest of the opening and closing work, but the monthly
				// reports already collected are still merged and output.
				e.printStackTrace();
				FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
			}
		}

		// Junta as páginas dos reports
		JasperPrint impressao = new JasperPrint();
		// The first filled report becomes the merged document and keeps its own settings, and the
		// pages of every later report are appended to it; with no reports, impressao stays an
		// empty JasperPrint.
		for (int j = 0; j < relatorios.size(); j++) {
			JasperPrint printTmp = (JasperPrint) relatorios.get(j);
			if (j == 0) {
				impressao = printTmp;
			}
			else {
				List lista = printTmp.getPages();
				if (lista.size() > 0) {

					for (int pag = 0; pag < lista.size(); pag++) {
						JRPrintPage pagina = (JRPrintPage) lista.get(pag);

						impressao.addPage(pagina);
					}
				}
			}
		}

		// Renumbering runs after the merge so page numbers count across the whole combined
		// document instead of restarting in each monthly report.
		renumeraPaginas(impressao);

		if (tipoOperacao == ConstantesIf.TIPO_OPERACAO_VISUALIZAR.intValue()) {

			PPGDJasperViewer viewer = new PPGDJasperViewer(impressao, false, new Locale("pt", "BR"));

			viewer.setTitle(aTitulo);

			// The viewer takes its icon from the first AWT frame that exists in the application.
			viewer.setIconImage(Frame.getFrames()[0].getIconImage());

			viewer.setVisible(true);

			viewer.addWindowFocusListener(new WindowFocusListener() {

				// Per-viewer flag, so the bring-to-front below happens only once.
				private boolean firstLost = true;

				public void windowGainedFocus(WindowEvent e) {
				}

				public void windowLostFocus(
				        WindowEvent e) {
					// Traz a janela para frente apenas na primeira perda de foco.
					if(firstLost){
						// Raises the viewer the first time it loses focus; later focus losses
						// leave the window where it is.
						e.getWindow().toFront();
						firstLost = false;
					}
				}



			});
		}
		else if (tipoOperacao == ConstantesIf.TIPO_OPERACAO_GERAR_PDF.intValue()) {
			// Gera o PDF

			try {
				// The PDF bytes are handed over together with a file name built from the CPF,
				// "livro-caixa" and the current time in milliseconds.
				byte[] bytes = JasperExportManager.exportReportToPdf(impressao);
				AtividadeRuralUtil.exibirArquivoNavegador(bytes, AtividadeRuralUtil.obterNomeArquivoPDF(cpf, "livro-caixa",
				    String.valueOf(System.currentTimeMillis())));
			}
			catch (JRException e) {
				e.printStackTrace();
				FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
			}
		}
		else if (tipoOperacao == ConstantesIf.TIPO_OPERACAO_IMPRIMIR.intValue()) {
			// Imprime o relatório
			try {
				// Passing false prints directly without showing a print dialog.
				JasperPrintManager.printReport(impressao, false);
			}
			catch (JRException e) {
				e.printStackTrace();
				FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
			}
		}

	}

	/**
	 * Transforma janeiro em Janeiro, etc...
	 * 
	 * @param strData -
	 *            Data a ser formatada
	 * @return - data formatada
	 */
	private String formataMes(String strData) {
		// Capitalises the first occurrence of each lowercase Portuguese month name, e.g. "1 de
		// março" becomes "1 de Março"; text without a month name comes back unchanged.
		strData = strData.replaceFirst("janeiro", "Janeiro");

		strData = strData.replaceFirst("fevereiro", "Fevereiro");

		strData = strData.replaceFirst("março", "Março");

		strData = strData.replaceFirst("abril", "Abril");

		strData = strData.replaceFirst("maio", "Maio");

		strData = strData.replaceFirst("junho", "Junho");

		strData = strData.replaceFirst("julho", "Julho");

		strData = strData.replaceFirst("agosto", "Agosto");

		strData = strData.replaceFirst("setembro", "Setembro");

		strData = strData.replaceFirst("outubro", "Outubro");

		strData = strData.replaceFirst("novembro", "Novembro");

		strData = strData.replaceFirst("dezembro", "Dezembro");
		return strData;
	}

	public void imprimirMes(String pMes, ObjetoNegocio pDec) {

	}

	public void imprimirTodosMeses() {

	}

	/**
	 * Obter a data por extenso.
	 * 
	 * @return Data por extenso
	 */
	public static String getDataPorExtenso() {
		// Long pt-BR date of the current moment.
		DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, new Locale("pt", "BR"));
		return df.format(new Date()).toString();
	}

	/**
	 * Obter a data por extenso.
	 * 
	 * @return Data por extenso
	 */
	public static String getDataPorExtenso(Date data) {

		// Long pt-BR date of the given date, with the month name in lowercase as the locale writes
		// it, which is why callers pass it through formataMes.
		DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, new Locale("pt", "BR"));

		return df.format(data).toString();
	}

	/**
	 * Rewrites the page number on every page as "Página: n", with n counting from 1 in merged
	 * order.
	 */
	public void renumeraPaginas(JasperPrint impressao) {
		List lista = impressao.getPages();

		int qtdPags = lista.size();

		for (int pag = 0; pag < qtdPags; pag++) {

			JRPrintPage pagina = (JRPrintPage) lista.get(pag);
			List elementos = pagina.getElements();
			// O último elemento da página é o número da página.
			JRTemplatePrintText numeroDaPagina = (JRTemplatePrintText) elementos.get(elementos.size() - 1);
			numeroDaPagina.setText("Página: " + (pag + 1));
		}

	}

}
