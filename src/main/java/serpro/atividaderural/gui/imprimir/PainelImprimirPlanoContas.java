/*
 * Dialog panel that loads one rural-activity declaration from its XML file and lets the user view,
 * export to PDF or print its chart of accounts. The loading constructor fills the declaration and
 * adds the formatted CPF to the header label. The Imprimir button then closes the dialog and
 * passes the declaration's chart-of-accounts collection, the CPF, name and country, and the
 * operation picked in the radio group to ImpressaoPlanoContas. Load failures are shown to the user
 * and rethrown, while print failures go to the systemic error handler.
 */
package serpro.atividaderural.gui.imprimir;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import serpro.atividaderural.AtividadeRuralFacade;
import serpro.atividaderural.entidades.DeclaracaoAtividadeRural;
import serpro.atividaderural.entidades.IdDeclaracaoAtividadeRural;
import serpro.atividaderural.gui.util.GuiUtil;
import serpro.atividaderural.impressao.ImpressaoPlanoContas;
import serpro.ppgd.app.ConstantesIf;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.util.FabricaTratamentoErro;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.persistenciagenerica.HashInvalidoException;
import serpro.ppgd.persistenciagenerica.RepositorioXMLDefault;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

public class PainelImprimirPlanoContas extends javax.swing.JPanel implements ItemListener{
	
	/**
	 * Help topic key registered for both the panel and the Ajuda button, so context help on either
	 * one opens the same topic.
	 */
	private static final String HELP_ID = "Como Fazer Para/Imprimir Plano de Contas";
	
	/**
	 * Identifier of the declaration being printed. Only the loading constructor sets it, so it
	 * stays null after the no-argument constructor alone, and acaoImprimir needs it to be set.
	 */
	private IdDeclaracaoAtividadeRural idDec;
	/**
	 * Declaration filled in place from the XML file at idDec's path; acaoImprimir reads the
	 * chart-of-accounts collection from its bookkeeping.
	 */
	private DeclaracaoAtividadeRural dec;
	
    private boolean isProcessandoSelecao = false;

	private javax.swing.JButton btnAjuda;
	private javax.swing.JButton btnCancelar;
	private javax.swing.JButton btnImprimir;
	private javax.swing.ButtonGroup buttonGroup1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel6;
	private javax.swing.JPanel jPanel7;
	private javax.swing.JLabel lblCPF;
	private javax.swing.JRadioButton rdbImprimir;
	private javax.swing.JRadioButton rdbPdf;
	private javax.swing.JRadioButton rdbVisualizar;

	

	/**
	 * Builds the components and registers help but loads no data, so only the id-taking
	 * constructor makes the panel ready to print.
	 */
	public PainelImprimirPlanoContas() {
		initComponents();
		
		PlataformaPPGD.getPlataforma().setHelpID(this, HELP_ID);
		PlataformaPPGD.getPlataforma().setHelpID(btnAjuda, HELP_ID);
		
		GuiUtil.inibirEnterNavegacaoFocoBotoes(this);
	}

	/**
	 * Loads the declaration for idDec before the panel can be shown. If the file's hash is invalid
	 * or the XML cannot be read, an error message naming the chart of accounts is shown and the
	 * same exception is rethrown, so construction fails and no panel is returned.
	 */
	public PainelImprimirPlanoContas(IdDeclaracaoAtividadeRural idDec) throws HashInvalidoException, RepositorioXMLException {
		this();
		
		this.idDec = idDec;
		
		// The declaration is first created from the id and then filled from the file by
		// preencheObjeto, so dec is fully loaded before any label or button is touched.
		this.dec = new DeclaracaoAtividadeRural(idDec);
		
		try {
			new RepositorioXMLDefault().preencheObjeto(dec, idDec.getPathArquivo(), false);
		} catch (HashInvalidoException hax) {
			GuiUtil.mostrarErro("impressao_hash_xml_invalido", new String[] { "plano de contas" });
			throw hax;
		} catch (RepositorioXMLException ex) {
			GuiUtil.mostrarErro("impressao_xml_erro_leitura", new String[] { "plano de contas" });
			throw ex;
		}
		
		this.btnImprimir.setEnabled(true);
		
		// Appends the formatted CPF after the label's initial "CPF selecionado:" text; running
		// this a second time on the same label would append the CPF again.
		this.lblCPF.setText(this.lblCPF.getText() + " " + idDec.getCpf().formatado());
		
		AtividadeRuralFacade.getInstancia();
		// Clears the facade's declaration cache once this panel has read its own copy of the
		// declaration from the file.
		AtividadeRuralFacade.limpaCacheDeclaracoes();
	}
	
	/**
	 * Maps the selected radio button to a ConstantesIf operation type and builds the
	 * chart-of-accounts report from the loaded declaration. Any exception, including one caused by
	 * a null idDec or dec, is printed and handed to the systemic error handler, and the method
	 * then returns without rethrowing.
	 */
	private void acaoImprimir() {
		try{
			
			idDec.getPathArquivo();
			String pathDecGrav = idDec.getPathArquivo(FabricaUtilitarios.getPathCompletoDirDadosAplicacao());
			
			AtividadeRuralFacade.getInstancia().obterPathXmlIdsDeclaracoes();
			String caminhoIdsXml = FabricaUtilitarios.getPathCompletoDirDadosAplicacao() + "/ids.xml";
			
	
			// The value stays -1 only if no radio button is selected. The three buttons share one
			// ButtonGroup and rdbVisualizar starts selected, and user clicks cannot clear a
			// group's selection, so one of the three constants is picked.
			int tipoOperacao = -1;
	
			if(this.rdbVisualizar.isSelected())
				tipoOperacao = ConstantesIf.TIPO_OPERACAO_VISUALIZAR;
			else if(this.rdbPdf.isSelected())
				tipoOperacao = ConstantesIf.TIPO_OPERACAO_GERAR_PDF;
			else if(this.rdbImprimir.isSelected())
				tipoOperacao = ConstantesIf.TIPO_OPERACAO_IMPRIMIR;

			ImpressaoPlanoContas ipc = new ImpressaoPlanoContas("Plano de Contas","relPlanoConta.jasper",
					"subRelPlanoConta.jasper", dec.getEscrituracao().getColecaoPlanoContas(), idDec.getCpf().formatado(),
					idDec.getNome().asString(), idDec.getPais().getConteudoAtual(1), tipoOperacao);
			
		}catch(Exception e){
			e.printStackTrace();
			FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
			return;
		}
		
	}
	
	/**
	 * Lays out a header label, then a titled box with the three radio options centred and 12
	 * pixels apart, then a row of three 100x27 buttons spaced 40 pixels apart, and finally
	 * jPanel2, which a stretchable gap pushes to the bottom.
	 */
	private void initComponents() {
		buttonGroup1 = new javax.swing.ButtonGroup();
		lblCPF = new javax.swing.JLabel();
		jPanel2 = new javax.swing.JPanel();
		jPanel6 = new javax.swing.JPanel();
		jPanel7 = new javax.swing.JPanel();
		rdbVisualizar = new javax.swing.JRadioButton();
		rdbPdf = new javax.swing.JRadioButton();
		rdbImprimir = new javax.swing.JRadioButton();
		btnImprimir = new javax.swing.JButton();
		btnCancelar = new javax.swing.JButton();
		btnAjuda = new javax.swing.JButton();

		setBackground(new java.awt.Color(241, 245, 249));
		setForeground(new java.awt.Color(255, 255, 255));

		lblCPF.setForeground(new java.awt.Color(0, 74, 106));
		lblCPF.setText("CPF selecionado:");

		jPanel2.setBackground(new java.awt.Color(241, 245, 249));
		jPanel2.setLayout(new java.awt.GridBagLayout());

		jPanel6.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory
		        .createLineBorder(new java.awt.Color(211, 222, 232)), "Selecione a op\u00e7\u00e3o desejada:",
		        javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
		        javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 0, 10), new java.awt.Color(
		                0, 74, 106)));
		jPanel6.setForeground(new java.awt.Color(89, 89, 89));
		jPanel6.setOpaque(false);

		jPanel7.setOpaque(false);
		jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 12, 5));

		rdbVisualizar.setBackground(new java.awt.Color(241, 245, 249));
		buttonGroup1.add(rdbVisualizar);
		// Visualizar starts selected, so the group has a selection before the user touches it.
		rdbVisualizar.setSelected(true);
		rdbVisualizar.setText("Visualizar");
		jPanel7.add(rdbVisualizar);

		rdbPdf.setBackground(new java.awt.Color(241, 245, 249));
		buttonGroup1.add(rdbPdf);
		rdbPdf.setText("Gerar imagem PDF");
		jPanel7.add(rdbPdf);

		rdbImprimir.setBackground(new java.awt.Color(241, 245, 249));
		buttonGroup1.add(rdbImprimir);
		rdbImprimir.setText("Imprimir");
		jPanel7.add(rdbImprimir);

		jPanel6.add(jPanel7);

		btnImprimir.setMnemonic('i');
		btnImprimir.setText("Imprimir");
		btnImprimir.setPreferredSize(new java.awt.Dimension(100, 27));
		btnImprimir.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnImprimirActionPerformed(evt);
			}
		});

		btnCancelar.setMnemonic('c');
		btnCancelar.setText("Cancelar");
		btnCancelar.setPreferredSize(new java.awt.Dimension(100, 27));
		btnCancelar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnCancelarActionPerformed(evt);
			}
		});

		btnAjuda.setMnemonic('a');
		btnAjuda.setText("Ajuda");
		btnAjuda.setPreferredSize(new java.awt.Dimension(100, 27));
		btnAjuda.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btnAjudaActionPerformed(evt);
			}
		});

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		// Horizontally, the options box spans the full width with no container gaps. The label,
		// the buttons and jPanel2 sit inside standard container gaps, and the trailing gap from 0
		// up to the maximum keeps the button row at its preferred width.
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
		        jPanel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		        .addGroup(
		                layout.createSequentialGroup().addContainerGap()
		                        .addGroup(
		                                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
		                                        jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE,
		                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(
		                                        layout.createSequentialGroup().addGroup(
		                                                layout.createParallelGroup(
		                                                        javax.swing.GroupLayout.Alignment.LEADING).addComponent(
		                                                        lblCPF).addGroup(
		                                                        layout.createSequentialGroup().addComponent(btnImprimir,
		                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
		                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
		                                                                javax.swing.GroupLayout.PREFERRED_SIZE).addGap(
		                                                                40, 40, 40).addComponent(btnCancelar,
		                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
		                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
		                                                                javax.swing.GroupLayout.PREFERRED_SIZE).addGap(
		                                                                40, 40, 40).addComponent(btnAjuda,
		                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
		                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
		                                                                javax.swing.GroupLayout.PREFERRED_SIZE)))
		                                        .addGap(0, 0, Short.MAX_VALUE))).addContainerGap()));
		// Vertically, the order is: a container gap, the label, a 10-pixel gap, the options box,
		// an unrelated gap, the button row, and then a gap that takes up any extra height above
		// jPanel2.
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
		        javax.swing.GroupLayout.Alignment.TRAILING,
		        layout.createSequentialGroup().addContainerGap().addComponent(lblCPF).addGap(10, 10, 10).addComponent(
		                jPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
		                javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(
		                javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
		                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(btnImprimir,
		                        javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
		                        javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(btnCancelar,
		                        javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
		                        javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(btnAjuda,
		                        javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
		                        javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(
		                javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE,
		                Short.MAX_VALUE).addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE,
		                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));
	}

	/**
	 * Closes the dialog first and only then runs the print action, so the report work starts after
	 * the panel is closed.
	 */
	private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) {
		GuiUtil.fecharDialog(this);
		acaoImprimir();
	}

	/**
	 * Closes the dialog without printing or changing any state.
	 */
	private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
		GuiUtil.fecharDialog(this);
	}

	private void btnAjudaActionPerformed(java.awt.event.ActionEvent evt) {
		
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
